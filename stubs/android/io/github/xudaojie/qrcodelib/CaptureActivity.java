/*
 * Stand-in for qrcodelib's CaptureActivity (io.github.xudaojie.qrcodelib), a camera code scanner from an
 * outside library no registry serves here. A camera is a device, so here the code is typed into a field
 * and confirmed. The code goes out the way the app's receivers read it: a broadcast to this package with
 * the String extra "result", action "pay" for extra type 1 (collecting a payment, sent within the app
 * only, by LocalBroadcastManager) and "addGood" for type 3 (a goods bar code); it is also set as the
 * activity result. Then the screen closes.
 */
package io.github.xudaojie.qrcodelib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import com.renvonor.dh.R;

public class CaptureActivity extends Activity {
    private EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        etCode = findViewById(R.id.et_capture_code);
        findViewById(R.id.btn_capture_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver(etCode.getText().toString().trim());
            }
        });
    }

    private void deliver(String code) {
        if (code.isEmpty()) {
            return;
        }
        int type = getIntent().getIntExtra("type", 0);
        String action = type == 1 ? "pay" : type == 3 ? "addGood" : null;
        if (action != null) {
            Intent broadcast = new Intent(action).putExtra("result", code).setPackage(getPackageName());
            if (type == 1) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
            } else {
                sendBroadcast(broadcast);
            }
        }
        setResult(RESULT_OK, new Intent().putExtra("result", code));
        finish();
    }
}
