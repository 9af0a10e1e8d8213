/*
 * Shows the activity_main3 layout as the screen MainActivity starts when the total reaches
 * 20.0000$, with no logic of its own.
 */
package com.beltato.legends.mobilehack;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Main3Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
    }
}
