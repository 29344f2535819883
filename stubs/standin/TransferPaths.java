/*
 * Part of the KinerjaPay server stand-in (see KinerjaPayServer): transfers to wallets and banks,
 * and the bank list.
 */
package standin;

final class TransferPaths {
    private final KinerjaPayServer server;

    private TransferPaths(KinerjaPayServer server) {
        this.server = server;
    }

    static void register(KinerjaPayServer server) {
        TransferPaths paths = new TransferPaths(server);
    }

}
