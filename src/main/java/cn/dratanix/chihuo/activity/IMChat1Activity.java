/*
 * Hosts an EaseUI chat fragment for one conversation. It reads the "userID" int extra and passes
 * it as a string "userId" argument with chatType 1. The fragment is added to the container only
 * when none is there yet, and back presses go to the fragment.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.dratanix.chihuo.R;

import com.hyphenate.easeui.ui.EaseChatFragment;

public class IMChat1Activity extends AppCompatActivity{

    private EaseChatFragment chatFragment;
    private int chatUserId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imchat1);
        Intent intent = getIntent();
        // A missing extra gives -1, which becomes the string "-1" below.
        chatUserId = intent.getIntExtra("userID", -1);
        Bundle args = new Bundle();
        args.putInt("chatType", 1);
        args.putString("userId", chatUserId+"");
        // After recreation the fragment manager has already restored the fragment in
        // R.id.container. So a new fragment and its arguments are built only when none is found.
        chatFragment = (EaseChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (chatFragment == null) {
            chatFragment = new EaseChatFragment();
            chatFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, chatFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so closing the screen is left to the fragment.
        chatFragment.onBackPressed();
    }
}
