/*
 * Part of the KinerjaPay server stand-in (see KinerjaPayServer): QR payments and the transaction
 * token.
 */
package standin;

import standin.KinerjaPayServer.Request;

final class QrPaths {
    private final KinerjaPayServer server;

    private QrPaths(KinerjaPayServer server) {
        this.server = server;
    }

    static void register(KinerjaPayServer server) {
        QrPaths paths = new QrPaths(server);
        server.on(KinerjaPayServer.API + "transaction/transaction-token.php", paths::transactionToken);
    }

    // E5: the transaction token; the stand-in has no security token activated for any account.
    private String transactionToken(Request request) {
        if (request.account == null) {
            return request.param("act") + "|error|Sesi Anda telah berakhir.";
        }
        return request.param("act").equals("check") ? "check|off" : "get|failed|Fitur Security belum aktif.";
    }
}
