/*
 * Base for the personal screens. setContent inflates the layout, wires the back button to finish
 * and sets the title from a string resource. Subclasses add their requests to disposables, which
 * onDestroy clears so no callback runs on a destroyed screen.
 */
package com.normerel.shoppingguide.page.personal;

import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A personal screen: layout with the back and title bar; requests end with the screen.
 */
public abstract class PersonalBaseActivity extends AppCompatActivity {

    protected final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Call after super.onCreate; the layout must contain personal_title_back and
     * personal_title_text.
     */
    protected void setContent(int layout, int title) {
        setContentView(layout);
        findViewById(R.id.personal_title_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.personal_title_text)).setText(title);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
