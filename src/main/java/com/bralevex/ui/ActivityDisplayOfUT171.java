package com.bralevex.ui;

import android.app.Activity;

public class ActivityDisplayOfUT171 extends Activity {
}
