// Stand-in for iFlytek (com.iflytek.cloud.ui) RecognizerDialog, a speech service; the app only declares a field.
package com.iflytek.cloud.ui;

public class RecognizerDialog {
}
