package com.dalrevex.sdk.common.interfaces;

import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.bean.UnionUser;

/**
 * Account events for the game: logout, switch, bind and account cancellation.
 */
public interface UnionListener {
    void logoutEvent();

    void switchAccountEvent(UnionUser user);

    void bindAccountEvent(UnionUser user);

    void cancellationAccountEvent(None none);
}
