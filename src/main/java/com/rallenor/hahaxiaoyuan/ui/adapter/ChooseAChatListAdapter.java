package com.rallenor.hahaxiaoyuan.ui.adapter;

/**
 * The friend list of the "choose a chat" screen: the same letter-sorted rows and header as the
 * friends tab.
 */
public class ChooseAChatListAdapter extends MessageFriendListAdapter {
}
