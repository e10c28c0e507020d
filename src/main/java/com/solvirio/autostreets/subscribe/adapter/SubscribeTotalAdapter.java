/*
 * Uses SubscribeBaseAdapter unchanged, including its list handling, binding and click forwarding.
 */
package com.solvirio.autostreets.subscribe.adapter;

import com.solvirio.autostreets.subscribe.util.JumpInterface;

public class SubscribeTotalAdapter extends SubscribeBaseAdapter {


    public SubscribeTotalAdapter(JumpInterface jumpInterface) {
        super(jumpInterface);
    }
}
