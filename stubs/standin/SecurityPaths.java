/*
 * Part of the KinerjaPay server stand-in (see KinerjaPayServer): login id, password and PIN
 * changes, the app lock and closing the account.
 */
package standin;

final class SecurityPaths {
    private final KinerjaPayServer server;

    private SecurityPaths(KinerjaPayServer server) {
        this.server = server;
    }

    static void register(KinerjaPayServer server) {
        SecurityPaths paths = new SecurityPaths(server);
    }

}
