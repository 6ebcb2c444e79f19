package misalio.forexprecision;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import billing.StoreBilling;

/**
 * Purchase screen: one buy button that asks the store's billing service for the paid version.
 * Only a paid answer stores pdd 1 (the paid flag that Settings, Help and the messaging service
 * read) and closes the screen.
 */
public class aktivity_app_vasarlas extends AppCompatActivity {

    private static final String PREFS_NAME = "Prefsforexprcon";
    private static final String PREF_PAID_VERSION = "pdd";
    private static final String PRODUCT_PAID_VERSION = "forexprecision_paid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aktivity_app_vasarlas);

        TextView vasarlas_gomb = (TextView) findViewById(R.id.vasarlas_gomb);
        vasarlas_gomb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (StoreBilling.purchase(PRODUCT_PAID_VERSION)) {
                    SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                    prefs.edit().putInt(PREF_PAID_VERSION, 1).apply();
                    finish();
                } else {
                    Toast.makeText(aktivity_app_vasarlas.this, getString(R.string.purchase_not_completed), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityPaused();
    }
}
