/*
 * A base class for the dashboard's two-tab screens. Each subclass passes a title, two button
 * labels and two fragment classes through its constructor, and onCreate applies them to the shared
 * tab layout. A tap on either button puts a new instance of that button's fragment class in the
 * container, replacing whatever was there. Switching back to a tab therefore rebuilds that
 * fragment from scratch.
 */
package com.alrevel.srijan.srijanteacher.teacherActivities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alrevel.srijan.srijanteacher.R;

/**
 * A dashboard tile's screen holding its two fragments, switched by the two buttons at the top;
 * the first one shows when the screen opens.
 */
public abstract class TwoFragmentActivity extends AppCompatActivity {
    private final String title, label1, label2;
    private final Class<? extends Fragment> fragment1, fragment2;

    /**
     * Protected, so subclasses call it from the public no-argument constructors that Android uses
     * to create the activity.
     */
    protected TwoFragmentActivity(String title, String label1, Class<? extends Fragment> fragment1,
                                  String label2, Class<? extends Fragment> fragment2) {
        this.title = title;
        this.label1 = label1;
        this.fragment1 = fragment1;
        this.label2 = label2;
        this.fragment2 = fragment2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_tabs);
        getSupportActionBar().setTitle(title);
        Button tab1 = findViewById(R.id.tab1);
        Button tab2 = findViewById(R.id.tab2);
        tab1.setText(label1);
        tab2.setText(label2);
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(fragment1);
            }
        });
        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(fragment2);
            }
        });
        // On a restore, the fragment manager brings back the fragment that was showing. Replacing
        // it here would swap in a fresh instance and lose its state.
        if (savedInstanceState == null) {
            show(fragment1);
        }
    }

    private void show(Class<? extends Fragment> fragment) {
        // Each call creates a new instance with no arguments. The transaction is not added to the
        // back stack, so Back leaves the screen instead of returning to the previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, null).commit();
    }
}
