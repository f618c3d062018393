package app.environment;

import wm.a_2;
import wm.b_2;

/**
 * Declaration order fixes each ordinal and the order values() returns.
 */
public enum Environment {
    Prod,
    SandBoxWithoutBankApp,
    SandboxRealBankApp;

    private static final a_2 entries = b_2.a(values());
}
