/*
 * An empty screen class with nothing beyond what AppCompatActivity provides.
 */
package com.mivalio.activity;

import android.support.v7.app.AppCompatActivity;

public class AllTasksActivity extends AppCompatActivity {
}
