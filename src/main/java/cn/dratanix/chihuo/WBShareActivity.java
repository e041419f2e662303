/*
 * An empty AppCompatActivity subclass that adds no behaviour of its own.
 */
package cn.dratanix.chihuo;

import android.support.v7.app.AppCompatActivity;

public class WBShareActivity extends AppCompatActivity {
}
