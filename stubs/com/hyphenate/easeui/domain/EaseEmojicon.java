// Stand-in for EaseUI (com.hyphenate.easeui) EaseEmojicon: this input menu offers no big expressions.
package com.hyphenate.easeui.domain;

public class EaseEmojicon {
}
