/*
 * Part of the KinerjaPay server stand-in (see KinerjaPayServer): the Play section and the wheel.
 */
package standin;

import standin.KinerjaPayServer.Request;

final class PlayPaths {
    private final KinerjaPayServer server;

    private PlayPaths(KinerjaPayServer server) {
        this.server = server;
    }

    static void register(KinerjaPayServer server) {
        PlayPaths paths = new PlayPaths(server);
        server.on(KinerjaPayServer.API + "mlm/mlm-vip-program.php", paths::vipProgram);
    }

    // E43: no account of the stand-in is a VIP member: 0|status|member id|member count|since.
    private String vipProgram(Request request) {
        if (request.account == null) {
            return "0|Sesi Anda telah berakhir.|-|0|-";
        }
        return "0|Belum menjadi member VIP|" + request.account.userId + "|0|" + request.account.registered;
    }
}
