/*
 * Lets the user pick one of two genders and send it. Clicking a row redraws every row's
 * background, icon and title from the genders list. Confirming sends the choice as 1 or 2 through
 * InvestigateGenderPresenter. onModifyComplete then opens the main screen and closes this one.
 */
package com.cyrano.app.ui.account;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrano.app.R;
import com.cyrano.app.ui.MainActivity;
import com.cyrano.app.ui.account.components.bean.Gender;
import com.cyrano.app.ui.account.components.contract.AccountContract;
import com.cyrano.app.ui.account.components.presenter.InvestigateGenderPresenter;

import java.util.Arrays;
import java.util.List;

import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.ToastHelper;

/**
 * 选择性别, the step after registering: the chosen gender is saved, then the main screen opens.
 */
public class InvestigateGenderActivity extends BaseMvpActivity<AccountContract.InvestigateGenderView, InvestigateGenderPresenter>
        implements AccountContract.InvestigateGenderView {

    /**
     * In the order of the server's sex values 1 and 2.
     */
    private final List<Gender> genders = Arrays.asList(
            new Gender(R.drawable.bg_gender, R.drawable.bg_gender_selected, R.mipmap.ic_gender_male, R.mipmap.ic_gender_male_selected, "男"),
            new Gender(R.drawable.bg_gender, R.drawable.bg_gender_selected, R.mipmap.ic_gender_female, R.mipmap.ic_gender_female_selected, "女"));
    /**
     * Must line up index by index with genders, since select reads genders.get(i) for each id.
     */
    private final int[] choiceIds = {R.id.llMale, R.id.llFemale};
    /**
     * -1 means nothing chosen, and confirming is refused until a row is clicked.
     */
    private int selected = -1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InvestigateGenderActivity.class));
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_investigate_gender;
    }

    @Override
    protected void initView() {
        for (int i = 0; i < choiceIds.length; i++) {
            // A per-iteration copy, so each lambda keeps its own row index.
            int index = i;
            findViewById(choiceIds[i]).setOnClickListener(v -> select(index));
        }
        // Draws both rows unselected. It also sets their titles, which are only set in select.
        select(-1);
        findViewById(R.id.tvConfirm).setOnClickListener(v -> {
            if (selected < 0) {
                ToastHelper.show("请选择性别");
                return;
            }
            // Index 0 is sent as sex 1 ("男") and index 1 as sex 2 ("女"), following the order of
            // genders.
            getPresenter().setUserBasics(selected + 1);
        });
    }

    private void select(int index) {
        selected = index;
        for (int i = 0; i < choiceIds.length; i++) {
            Gender gender = genders.get(i);
            boolean isSelected = i == index;
            // Every row is redrawn on each call, so choosing one row clears the other.
            findViewById(choiceIds[i]).setBackgroundResource(isSelected ? gender.selectedBgRes : gender.bgRes);
            ((ImageView) findViewById(choiceIds[i]).findViewById(R.id.ivIcon)).setImageResource(isSelected ? gender.selectedIcon : gender.icon);
            ((TextView) findViewById(choiceIds[i]).findViewById(R.id.tvTitle)).setText(gender.title);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected InvestigateGenderPresenter createPresenter() {
        return new InvestigateGenderPresenter();
    }

    @Override
    public void onModifyComplete() {
        // Finishing after the start keeps back from returning to this step.
        MainActivity.start(this);
        finish();
    }
}
