/*
 * Settings page whose switches read and write flags in the "night_light" SPUtil store, plus a
 * timed-off switch that runs a countdown. Each switch draws its on/off background from the stored
 * flag at start and flips both the drawing and the flag on tap. Turning the timer on opens an
 * hour-minute-second picker; the chosen span is added to the current time and stored as a target
 * time string with display text, and initJsq turns that into a countdown on the hidden
 * chronometer. initJsq runs again on every resume, so the remaining time is recomputed from the
 * stored target, and a target that passed in the meantime is cleared.
 */
package com.belvara.yedfeng;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.belvara.yedfeng.utils.AlertDialog;
import com.belvara.yedfeng.utils.MyChronometer;
import com.belvara.yedfeng.utils.SPUtil;
import com.belvara.yedfeng.utils.StatusBarUtils;
import com.belvara.yedfeng.utils.Utils;

import java.util.Calendar;
import java.util.Date;

public class SettingActivity extends AppCompatActivity{
    private ImageView mBackIV;  // 退出按钮
    private TextView djsShowTv;
    private ImageView mToggleSdtNewPage; // 闪光灯设置独立页面
    private ImageView mToggleSdtAuto; // 闪光灯自动开启
    private ImageView mToggleDjs;
    private ImageView mToggleBrightnessSetting; // 亮度调节
    MyChronometer chronometerTv;
    TextView testTv;
    /**
     * Opened in onCreate with the same store name the flash page uses, so the flags set here are
     * the ones that page reads.
     */
    public SPUtil spUtil = null;
    /**
     * Seconds left in the countdown; set by initJsq, decremented by each tick and zeroed when the
     * schedule is cancelled.
     */
    int timeDiffInt = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_setting);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
        testTv = findViewById(R.id.test_tv);
        testTv.setVisibility(View.GONE);
        spUtil = new SPUtil(SettingActivity.this, "night_light");
        mBackIV = findViewById(R.id.back);
        mBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView useClause = findViewById(R.id.clause_btn);
        useClause.setLinksClickable(true);
        useClause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each link row ignores a tap that Utils reports as too close to the previous one,
                // so a quick double tap opens the page only once.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(SettingActivity.this, UserClauseActivity.class);
                startActivity(intent);
            }
        });

        TextView privacy = findViewById(R.id.privacy_btn);
        privacy.setLinksClickable(true);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(SettingActivity.this, PrivacyActivity.class);
                startActivity(intent);
            }
        });

        TextView company = findViewById(R.id.dian);
        TextView feedback = findViewById(R.id.feedback_btn);
        feedback.setLinksClickable(true);
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(SettingActivity.this, FeedbackActivity.class);
                startActivity(intent);
            }
        });

        TextView localPicPathTv = findViewById(R.id.tv_pic_location_bottom);
        // The row gets a click handler only when a local picture path is stored; otherwise it just
        // shows the placeholder text.
        if (spUtil.getLocalPicPath().isEmpty()) {
            localPicPathTv.setText("当前背景非本地图片");
        } else {
            localPicPathTv.setText(spUtil.getLocalPicPath());
            RelativeLayout picLocationRL = findViewById(R.id.rl_pic_location);
            picLocationRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    new AlertDialog(SettingActivity.this).builder().setPrivacyAndUserClauseShow(false).setNewFormat()
                            .setTitle("温馨提示").setMsg("当前背景为本地图片：\n" + spUtil.getLocalPicPath())
                            .setPositiveButton("我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            }).show();
                }
            });
        }

        //*************************开关******************************//
        // 亮度调节开关
        mToggleBrightnessSetting = findViewById(R.id.iv_toggle_brightness_setting);
        if (!spUtil.isBrightnessSettingOpen()) {
            mToggleBrightnessSetting.setBackgroundResource(R.drawable.toggle_off);
        } else {
            mToggleBrightnessSetting.setBackgroundResource(R.drawable.toggle_on);
        }
        mToggleBrightnessSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each toggle reads the stored flag again on every tap instead of keeping a field,
                // so the drawn state and the stored value flip together.
                if (!spUtil.isBrightnessSettingOpen()) {
                    mToggleBrightnessSetting.setBackgroundResource(R.drawable.toggle_on);
                    spUtil.setBrightnessSettingOpen(true);
                } else {
                    mToggleBrightnessSetting.setBackgroundResource(R.drawable.toggle_off);
                    spUtil.setBrightnessSettingOpen(false);
                }
            }
        });

        // 闪光灯设置独立页面开关
        mToggleSdtNewPage = findViewById(R.id.iv_toggle_new_page_sdt);
        if (!spUtil.isSdtNewPage()) {
            mToggleSdtNewPage.setBackgroundResource(R.drawable.toggle_off);
        } else {
            mToggleSdtNewPage.setBackgroundResource(R.drawable.toggle_on);
        }
        mToggleSdtNewPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the store reports the main page's flash as on, this switch refuses to
                // change, and both the flag and the drawing stay as they are.
                if (spUtil.isMainSdtInOpen()) {
                    Utils.popShortShow(SettingActivity.this, "温馨提示：改变设置前，请先关闭闪光灯哦！");
                } else {
                    if (!spUtil.isSdtNewPage()) {
                        mToggleSdtNewPage.setBackgroundResource(R.drawable.toggle_on);
                        spUtil.setSdtNewPage(true);
                    } else {
                        mToggleSdtNewPage.setBackgroundResource(R.drawable.toggle_off);
                        spUtil.setSdtNewPage(false);
                    }
                }
            }
        });

        // 快速开启和关闭开关（隐藏）
        RelativeLayout settingKskqRL = findViewById(R.id.setting_kskq_rl);
        settingKskqRL.setVisibility(View.GONE);

        // 闪光灯自动开启
        mToggleSdtAuto = findViewById(R.id.iv_toggle_sdt_auto_open);
        // This is the flag the flash page reads to switch the flash on as soon as it opens.
        if (!spUtil.isSdtOpen()) {
            mToggleSdtAuto.setBackgroundResource(R.drawable.toggle_off);
        } else {
            mToggleSdtAuto.setBackgroundResource(R.drawable.toggle_on);
        }
        mToggleSdtAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!spUtil.isSdtOpen()) {
                    mToggleSdtAuto.setBackgroundResource(R.drawable.toggle_on);
                    spUtil.setSdtOpen(true);
                } else {
                    mToggleSdtAuto.setBackgroundResource(R.drawable.toggle_off);
                    spUtil.setSdtOpen(false);
                }
            }
        });

        // Runs before djsShowTv is read so an expired schedule is cleared first and the text below
        // shows "无"; djsShowTv and mToggleDjs are used only inside tick callbacks, which come
        // after they are assigned, and on later resumes.
        initJsq();
        // 定时关闭开启和关闭开关
        djsShowTv = findViewById(R.id.tv_djs_show);
        djsShowTv.setText(spUtil.getDjsShow());
        mToggleDjs = findViewById(R.id.iv_toggle_djs);

        RelativeLayout settingDjsRL = findViewById(R.id.setting_djs_rl);
        // Drawn after initJsq, so a schedule that expired while the page was away already shows as
        // off.
        if (!spUtil.isDjsOpen()) {
            mToggleDjs.setBackgroundResource(R.drawable.toggle_off);
        } else {
            mToggleDjs.setBackgroundResource(R.drawable.toggle_on);
        }
        mToggleDjs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When off, the user picks a duration and a schedule starts; when on, a
                // confirmation dialog cancels the current schedule.
                if (!spUtil.isDjsOpen()) {
                    // Only the hour, minute and second matter here: they preset the picker wheels
                    // to the last chosen duration, and the year, month and day passed next are
                    // arbitrary.
                    Calendar calendar = Calendar.getInstance();
                    //时间选择器
                    calendar.set(2019, 8,8,spUtil.getHour(), spUtil.getMinute(), spUtil.getSecond());// 这个月、日、年随意

                    // setType shows only the hour, minute and second wheels, isCyclic lets each
                    // wheel wrap around, and cancel does nothing.
                    TimePickerView pvTime = new TimePickerBuilder(SettingActivity.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // Ignores a confirm that comes too soon after the previous tap, so one
                            // schedule is not set twice.
                            if (Utils.isFastDoubleClick()) {
                                return;
                            }
                            int hour = date.getHours();
                            int minute = date.getMinutes();
                            int second = date.getSeconds();

                            // A zero duration is dropped without changing any flag, text or
                            // toggle.
                            if (hour == 0 && minute == 0 && second == 0) {
                                return;
                            }
                            Calendar calendar = Calendar.getInstance();
                            spUtil.setHour(hour);
                            spUtil.setMinute(minute);
                            spUtil.setSecond(second);
                            mToggleDjs.setBackgroundResource(R.drawable.toggle_on);
                            // The target is the current time plus the duration in milliseconds.
                            // For example, 1 h 30 min 0 s gives (3600 + 1800) * 1000 = 5,400,000
                            // ms; the largest pick, 23:59:59, gives 86,399,000 ms, well inside int
                            // range.
                            Utils.curTimeAdd(calendar, 0); // 获取系统当前时间
                            // 计算得出目标时间
                            String targetTimeStr = Utils.curTimeAdd(calendar, (hour * 3600 + minute * 60 + second) * 1000);
                            spUtil.setTargetTimeStr(targetTimeStr);
                            spUtil.setDjsShow("关闭时间点：" + targetTimeStr);
                            djsShowTv.setText(spUtil.getDjsShow());
                            // The flag is set after the target string, and initJsq then reads
                            // both, setting the tick listener again and restarting the chronometer
                            // from the new remaining time.
                            spUtil.setDjsOpen(true);

                            // 按新的目标时间重新初始化计时器
                            initJsq();

                            Utils.popShortShow(SettingActivity.this, "设置成功！");
                        }
                    }).setType(new boolean[]{false, false, false, true, true, true})
                            .setDate(calendar)
                            .setTitleText("时长设置")
                            .isCyclic(true)
                            .addOnCancelClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            })
                            .build();
                    pvTime.show();
                } else {
                    // 直接取消
                    new android.support.v7.app.AlertDialog.Builder(SettingActivity.this).setTitle("删除提示").setMessage("确定取消本次预约吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling clears the flag, target string and display text
                                    // in the store, zeroes the remaining seconds and stops the
                                    // chronometer, so a later resume finds no schedule to restore.
                                    mToggleDjs.setBackgroundResource(R.drawable.toggle_off);
                                    spUtil.setDjsOpen(false);
                                    // 取消任务后，重置相关参数
                                    spUtil.setTargetTimeStr("");
                                    spUtil.setDjsShow("无");
                                    djsShowTv.setText(spUtil.getDjsShow());
                                    // 重置任务
                                    timeDiffInt = 0;
                                    chronometerTv.setBase(SystemClock.elapsedRealtime());
                                    chronometerTv.stop();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Also runs right after onCreate on first start, so initJsq executes twice then; the
        // second call sets the listener and base again from a freshly read target.
        super.onResume();
        // 在此处去获取最新的倒计时时间
        initJsq();
    }

    // 对定时关灯功能相关初始化操作放在此处
    private void initJsq() {
        // 获取定时控件对象
        chronometerTv = findViewById(R.id.dsj_setting_my_chronometer);
        // The chronometer stays hidden; its ticks drive the remaining-seconds count and the
        // end-of-schedule handling.
        chronometerTv.setVisibility(View.GONE);

        Date currentDate = new Date();
        // 定时已开启且目标时间不为空，进入定时器读秒
        if (spUtil.isDjsOpen() && !spUtil.getTargetTimeStr().isEmpty()) {
            Date targetDate = Utils.strToDate(spUtil.getTargetTimeStr());
            // The target passed while the page was away: the stored schedule is cleared, the shown
            // text and toggle follow once they are assigned, and no countdown starts.
            if (currentDate.getTime() >= targetDate.getTime()) {
                spUtil.setDjsOpen(false);
                spUtil.setDjsShow("无");
                spUtil.setTargetTimeStr("");
                // djsShowTv is still null on the call from onCreate, before it is looked up;
                // mToggleDjs is assigned just after it, so this one check covers both.
                if (djsShowTv != null) {
                    djsShowTv.setText(spUtil.getDjsShow());
                    mToggleDjs.setBackgroundResource(R.drawable.toggle_off);
                }
            } else {
                // For example, a target 10 seconds away gives 10, which is bumped to 11; the ticks
                // then show 11 down to 1, and the tick that finds 0 ends the schedule.
                timeDiffInt = Utils.getTimeDiffSecond(currentDate, targetDate);
                timeDiffInt++; // 先加1
                chronometerTv.setOnChronometerTickListener(new MyChronometer.OnChronometerTickListener() {
                    @Override
                    public void onChronometerTick(MyChronometer chronometer) {
                        if (timeDiffInt > 0) {
                            chronometer.setText(Utils.formatTime(timeDiffInt--, true));  //倒数计时
                        } else {
                            // On reaching zero the tick stops the chronometer and clears the same
                            // stored state the cancel dialog clears, so the page shows the toggle
                            // off and "无" without waiting for a resume.
                            chronometer.stop();
                            chronometer.setText("end");
                            spUtil.setDjsOpen(false);
                            spUtil.setDjsShow("无");
                            djsShowTv.setText(spUtil.getDjsShow());
                            mToggleDjs.setBackgroundResource(R.drawable.toggle_off);

                            spUtil.setTargetTimeStr("");
                        }
                    }
                });
                // The base is reset to now before starting, so each initJsq call begins a fresh
                // run instead of continuing an earlier elapsed time.
                chronometerTv.setBase(SystemClock.elapsedRealtime());
                chronometerTv.start();
            }
        }
    }
}
