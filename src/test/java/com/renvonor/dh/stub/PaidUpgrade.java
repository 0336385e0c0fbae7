package com.renvonor.dh.stub;

import java.time.LocalDate;

/**
 * Test-only: sets a merchant's tier as a paid upgrade would. The stand-in server itself never takes
 * a payment, so outside the tests an upgrade stays unpaid.
 */
public final class PaidUpgrade {
    private PaidUpgrade() {
    }

    public static void pay(StubServer server, String account, String level) {
        for (StubServer.Merchant merchant : server.merchants) {
            if (merchant.account.equals(account)) {
                Profiles.Profile profile = server.profiles.profile(merchant);
                profile.v = level;
                profile.v_time = LocalDate.now().plusYears(1).toString();
            }
        }
    }
}
