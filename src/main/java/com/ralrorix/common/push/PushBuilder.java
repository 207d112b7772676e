package com.ralrorix.common.push;

/**
 * What the common library asks of a push client, so that it names no push SDK.
 */
public interface PushBuilder {
    void setAlias(String alias);

    void unsetAlias(String alias);

    void setAccount(String account);

    void unsetAccount(String account);

    String getRegistrationID();
}
