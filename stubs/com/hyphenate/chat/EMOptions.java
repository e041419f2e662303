// Stand-in for Hyphenate IM (com.hyphenate.chat) EMOptions: the defaults serve.
package com.hyphenate.chat;

public class EMOptions {
}
