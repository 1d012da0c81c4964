/*
 * Drives a settings screen for a group red-packet list: send settings, receive settings and the
 * generated receiver rows fill three list views. Settings live in the "wxgroup" SharedPreferences
 * file, and receiver rows are RedLuckyGroupEntity rows in the database. On first open, when no
 * such table exists, a background task runs with the stored money, count, receive count, send time
 * and receive-myself values, and its result replaces the receiver list; otherwise the stored rows
 * are read. Child screens report back through onActivityResult, where the request code picks which
 * preference or row to change and which lists to rebuild, and EventBus markers trigger a sender
 * refresh or a rerun of generation.
 */
package cn.com.prirotia.sq.act;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.galvevio.core.util.StringUtil;
import cn.com.galvevio.core.xutils.DbUtils;
import cn.com.galvevio.core.xutils.db.sqlite.Selector;
import cn.com.galvevio.core.xutils.db.sqlite.WhereBuilder;
import cn.com.galvevio.view.widgets.LinearLayoutForListView;
import cn.com.prirotia.sq.EditMenuPop;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.adapter.SelfRedLuckyGroupAdapter;
import cn.com.prirotia.sq.adapter.WXGroupAdapter;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.entity.RedLuckyGroupEntity;
import cn.com.prirotia.sq.entity.WXUserEntity;
import cn.com.prirotia.sq.markers.RefreshSenderMarker;
import cn.com.prirotia.sq.markers.RegenerateMarker;
import cn.com.prirotia.sq.menu.WXGroupMenuPop;
import cn.com.prirotia.sq.model.ItemModel;
import cn.com.prirotia.sq.model.WXGroupItemModel;
import cn.com.prirotia.sq.task.GenerateRedLuckyGroupTask;
import cn.com.prirotia.sq.user.UserDataLoader;
import cn.com.prirotia.sq.utils.RedLuckyCalculator;
import cn.com.prirotia.sq.utils.SelfUserHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WXGroupHongbaoSettingActivity extends AbsBaseActivity {

	private ImageView navBackIcon;

	private LinearLayoutForListView sendList;

	private LinearLayoutForListView receiveSettingList;

	private LinearLayoutForListView receiveList;

	private TextView generatedAgainButton;

	private RelativeLayout underHintLayout;

	TextView underHintView;

	private RelativeLayout bottomInfoLayout;

	TextView bottomInfoView;

	EditMenuPop editMenuPop;
	WXGroupMenuPop groupMenuPop;

	/**
	 * Rebuilt from scratch by initSendItems after each return that can change send settings, so
	 * adapters always get a fresh list.
	 */
	List<WXGroupItemModel> sendItems;

	List<WXGroupItemModel> receiveSettingItems;

	/**
	 * Filled in onCreate so that index i holds the text of i + 1, giving "1" to "100".
	 */
	String[] hongbaoCounts;

	/**
	 * Starts as an empty list so the size checks below never meet null. It is later replaced by
	 * the database rows or by the task result. Cases 5 and 8 of onActivityResult walk it in list
	 * order.
	 */
	List<RedLuckyGroupEntity> receiveEntities;

	/**
	 * True from the task's onPreExecute until its onPostExecute finishes, including when the
	 * result is empty.
	 */
	boolean generating;

	/**
	 * The receiver row that request codes 2, 3, 5 and 9 change. Those cases run inside try blocks,
	 * so a null value ends in their catch and nothing is updated.
	 */
	RedLuckyGroupEntity currentEntity;

	private DbUtils dbUtils;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_wxgroup_hongbao_setting);

		hongbaoCounts = new String[100];
		for (int i = 0; i < 100; i++) {
			hongbaoCounts[i] = String.valueOf(i + 1);
		}
		receiveEntities = new ArrayList<>();

		// Paired with the unregister in onDestroy; the onEventMainThread methods below receive the
		// two marker events.
		EventBus.getDefault().register(WXGroupHongbaoSettingActivity.this);

		initSendItems();
		initReceiveItems();

		dbUtils = DbUtils.create(this);

		// A missing table means nothing has been generated yet. startGenerating runs before
		// receiveList is looked up, and the list is only touched later in onPostExecute. Any
		// database exception is swallowed, which leaves the empty list.
		try {
			if (!dbUtils.tableIsExist(RedLuckyGroupEntity.class)) {
				// 开始生成
				startGenerating();

			} else {
				// 直接读取列表
				receiveEntities = dbUtils.findAll(Selector.from(RedLuckyGroupEntity.class));
			}
		} catch (Exception e) {
		}

		// The base class navbar is hidden; this layout brings its own back icon.
		this.navbarLayout.setVisibility(View.GONE);

		navBackIcon = (ImageView) findViewById(R.id.iv_nav_back);
		sendList = (LinearLayoutForListView) findViewById(R.id.send_list);
		sendList.setDivider(R.color.divider);
		if (null != sendItems && sendItems.size() > 0) {
			WXGroupAdapter adapter = new WXGroupAdapter(this, sendItems);
			sendList.setAdapter(adapter);
		}

		receiveSettingList = (LinearLayoutForListView) findViewById(R.id.receive_setting_list);
		receiveSettingList.setDivider(R.color.divider);
		if (null != receiveSettingItems && receiveSettingItems.size() > 0) {
			WXGroupAdapter adapter = new WXGroupAdapter(this, receiveSettingItems);
			receiveSettingList.setAdapter(adapter);
		}

		receiveList = (LinearLayoutForListView) findViewById(R.id.receive_list);
		receiveList.setDivider(R.color.divider);
		if (null != receiveEntities && receiveEntities.size() > 0) {

			SelfRedLuckyGroupAdapter adapter = new SelfRedLuckyGroupAdapter(this, receiveEntities);
			receiveList.setAdapter(adapter);
		}

		generatedAgainButton = (TextView) findViewById(R.id.generated_again);
		underHintLayout = (RelativeLayout) findViewById(R.id.under_hint_layout);
		bottomInfoLayout = (RelativeLayout) findViewById(R.id.bottom_info_layout);

		// Both footer texts fall back to string resources when no value has been stored.
		SharedPreferences preferences = getSharedPreferences("wxgroup", Context.MODE_PRIVATE);
		underHintView = (TextView) findViewById(R.id.under_hint);
		underHintView.setText(preferences.getString("under_hint", getString(R.string.wxgroup_under_hint_default)));
		bottomInfoView = (TextView) findViewById(R.id.bottom_info);
		bottomInfoView
				.setText(preferences.getString("bottom_info", getString(R.string.wxgroup_bottom_info_default)));

		navBackIcon.setOnClickListener(clickListener);
		generatedAgainButton.setOnClickListener(clickListener);
		underHintLayout.setOnClickListener(clickListener);
		bottomInfoLayout.setOnClickListener(clickListener);

		// Each list gets its own listener class bound to this activity, so a tap on a row is
		// handled outside this file.
		sendList.setOnItemClickListener(new WXGroupSettingItemClickListener(this));
		receiveSettingList.setOnItemClickListener(new WXGroupCountPickListener(this));
		receiveList.setOnItemClickListener(new WXGroupMoneyItemListener(this));
	}

	/**
	 * Field initializers run before onCreate's body, so this listener exists when the four views
	 * are wired to it.
	 */
	private View.OnClickListener clickListener = new WXGroupSettingClickListener(this);

	/**
	 * Reads five values from preferences, each with a string-resource default, and passes them to
	 * the task in a fixed order: money, count, receive count, send time, receive myself. The task
	 * must read its varargs in that same order.
	 */
	final void startGenerating() {
		SharedPreferences preferences = getSharedPreferences("wxgroup", Context.MODE_PRIVATE);
		String money = preferences.getString("money", getString(R.string.wxgroup_money_default));
		String count = preferences.getString("count", getString(R.string.wxgroup_count_default));
		String receiveCount = preferences.getString("receive_count",
				getString(R.string.wxgroup_receive_count_default));
		String sendTime = preferences.getString("send_time", getString(R.string.wxgroup_send_time_default));
		String receiveMyself = preferences.getString("receive_myself",
				getString(R.string.wxgroup_receive_myself_default));

		GenerateGroupTask task = new GenerateGroupTask(this);
		task.execute(money, count, receiveCount, sendTime, receiveMyself);
	}

	/**
	 * Inner class so that its callbacks can write generating, receiveEntities and receiveList on
	 * the activity.
	 */
	final class GenerateGroupTask extends GenerateRedLuckyGroupTask {

		public GenerateGroupTask(Context context) {
			super(context);
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			generating = true;
		}

		@Override
		protected final void onPostExecute(List<RedLuckyGroupEntity> result) {
			super.onPostExecute(result);

			// A null or empty result leaves the current list and the result code alone, but
			// generating is still reset below.
			if (null != result && result.size() > 0) {
				receiveEntities = result;

				SelfRedLuckyGroupAdapter adapter = new SelfRedLuckyGroupAdapter(WXGroupHongbaoSettingActivity.this,
						receiveEntities);
				receiveList.setAdapter(adapter);

				setResult(RESULT_OK);
			}

			generating = false;
		}
	}

	/**
	 * Builds one model per entry of the key array, taking title and default from the parallel
	 * arrays at the same index. The title and default arrays must be at least as long as the keys.
	 * The type is chosen by position: 0 person, 1 time, 2 decimal with 2 places, 4 number, 5
	 * switch. Other positions keep the model's default type.
	 */
	private void initSendItems() {
		sendItems = new ArrayList<>();

		String[] keys = getResources().getStringArray(R.array.wxgroup_key);
		String[] titles = getResources().getStringArray(R.array.wxgroup_title);
		String[] values = getResources().getStringArray(R.array.wxgroup_default);

		int length = keys.length;

		SharedPreferences preferences = getSharedPreferences("wxgroup", Context.MODE_PRIVATE);

		for (int i = 0; i < length; i++) {
			WXGroupItemModel model = new WXGroupItemModel();
			model.setShared("wxgroup");
			model.setKey(keys[i]);
			model.setTitle(titles[i]);
			// Stored value under the resource key, or the array default if none is stored.
			model.setText(preferences.getString(keys[i], values[i]));
			sendItems.add(model);

			if (0 == i) {
				// 发红包人员
				model.setType(ItemModel.Type.person);

				// For row 0 the stored text is overwritten with the sender's name, and the
				// sender's logo becomes the row image.
				UserData user = loadSender();

				model.setText(user.getName());
				model.setImage(user.getLogo());
			}
			if (1 == i) {
				model.setType(ItemModel.Type.time);
			}

			if (2 == i) {
				// 总金额
				model.setType(ItemModel.Type.numberDecimal);
				model.setDecimal(2);
			}

			if (4 == i) {
				model.setType(ItemModel.Type.number);
			}

			if (5 == i) {
				// 是否自己领
				model.setType(ItemModel.Type.sw);
				// The switch is on only when the stored string is exactly "1"; any other value,
				// such as "true", reads as off.
				model.setSw("1".equals(preferences.getString(keys[i], values[i])));
			}
		}
	}

	/**
	 * Same scheme as initSendItems with the receive arrays: row 0 is a number and row 1 a switch.
	 */
	private void initReceiveItems() {
		receiveSettingItems = new ArrayList<>();

		String[] keys = getResources().getStringArray(R.array.wxgroup_receive_key);
		String[] titles = getResources().getStringArray(R.array.wxgroup_receive_title);
		String[] values = getResources().getStringArray(R.array.wxgroup_receive_default);

		int length = keys.length;

		SharedPreferences preferences = getSharedPreferences("wxgroup", Context.MODE_PRIVATE);

		for (int i = 0; i < length; i++) {
			WXGroupItemModel model = new WXGroupItemModel();
			model.setShared("wxgroup");
			model.setKey(keys[i]);
			model.setTitle(titles[i]);
			model.setText(preferences.getString(keys[i], values[i]));
			receiveSettingItems.add(model);

			if (0 == i) {
				// 领取人数
				model.setType(ItemModel.Type.number);
			}

			if (1 == i) {
				// 是否自己领
				model.setType(ItemModel.Type.sw);
				model.setSw("1".equals(preferences.getString(keys[i], values[i])));
			}
		}
	}

	/**
	 * Uses the default user's id as the fallback for "sender_id". An empty id stores the default
	 * user as sender and returns it. Otherwise the WXUserEntity with matching s9id supplies name
	 * and logo. If the logo file is absent on disk, the default user is stored and returned
	 * instead. Any exception, such as no matching row or a null logo, falls through and returns
	 * the sender with only the fields set so far.
	 */
	final UserData loadSender() {
		UserData userData = UserDataLoader.getDefaultUser(this);
		UserData sender = new UserData();

		SharedPreferences preferences = getSharedPreferences("wxgroup", Context.MODE_PRIVATE);

		String senderId = preferences.getString("sender_id", userData.getId());

		if (StringUtil.isEmpty(senderId)) {
			saveSender(userData);
		} else {
			sender.setId(senderId);

			try {
				WXUserEntity user = DbUtils.create(this)
						.findFirst(Selector.from(WXUserEntity.class).where("s9id", "=", senderId));
				sender.setName(user.getUserName());
				sender.setLogo(user.getLogoImage());

				String path = sender.getLogo();
				if (path.startsWith("file://")) {
					path = path.substring(7);
				}
				if (!new File(path).exists()) {
					saveSender(userData);
					return userData;
				}
			} catch (Exception e) {
			}

			return sender;
		}

		return userData;
	}

	/**
	 * Writes id, name and logo together; commit() writes synchronously, so a loadSender right
	 * after sees the new id.
	 */
	private void saveSender(UserData user) {
		SharedPreferences preferences = getSharedPreferences("wxgroup", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("sender_id", user.getId());
		editor.putString("sender", user.getName());
		editor.putString("sender_logo", user.getLogo());
		editor.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK returns are handled, and each one also marks this screen's own result as
		// OK for its caller.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			switch (requestCode) {
			// After the settings screen returns, receive_count is clamped to count: with count "5"
			// and receive_count "8", "5" is stored. parseInt is not guarded here, so non-numeric
			// stored values throw.
			case 0:
				SharedPreferences wxGroupPreferences = getSharedPreferences("wxgroup",
						Context.MODE_PRIVATE);
				int wxGroupCount = Integer.parseInt(wxGroupPreferences.getString("count",
						getString(R.string.wxgroup_count_default)));
				int wxGroupReceiveCount = Integer.parseInt(wxGroupPreferences.getString("receive_count",
						getString(R.string.wxgroup_receive_count_default)));
				if (wxGroupCount < wxGroupReceiveCount) {
					SharedPreferences.Editor editor = wxGroupPreferences.edit();
					editor.putString("receive_count", String.valueOf(wxGroupCount));
					editor.commit();
				}

				// 每次返回，重新更新列表
				initSendItems();
				initReceiveItems();
				if (null != sendItems && sendItems.size() > 0) {
					WXGroupAdapter adapter = new WXGroupAdapter(this, sendItems);
					sendList.setAdapter(adapter);
				}
				if (null != receiveSettingItems && receiveSettingItems.size() > 0) {
					WXGroupAdapter adapter = new WXGroupAdapter(this, receiveSettingItems);
					receiveSettingList.setAdapter(adapter);
				}

				// The footer texts are reloaded because the returning screen may have changed
				// them.
				underHintView = (TextView) findViewById(R.id.under_hint);
				underHintView.setText(wxGroupPreferences.getString("under_hint",
						getString(R.string.wxgroup_under_hint_default)));
				bottomInfoView = (TextView) findViewById(R.id.bottom_info);
				bottomInfoView.setText(wxGroupPreferences.getString("bottom_info",
						getString(R.string.wxgroup_bottom_info_default)));
				break;
			// Codes 1 and 6 bring back a chosen user in the "intent-obj" extra. When "myself" is
			// "1" the user is also saved as the self id, and generation reruns after the sender
			// has been stored.
			case 1:
			case 6:
				UserData user = (UserData) data.getSerializableExtra("intent-obj");
				SharedPreferences preferences = getSharedPreferences("wxgroup",
						Context.MODE_PRIVATE);

				if ("1"
						.equals(preferences.getString("myself", getString(R.string.wxgroup_myself_default)))) {
					SelfUserHelper.saveSelfId(WXGroupHongbaoSettingActivity.this, user);
				}

				saveSender(user);

				initSendItems();
				if (null != sendItems && sendItems.size() > 0) {
					WXGroupAdapter adapter = new WXGroupAdapter(this, sendItems);
					sendList.setAdapter(adapter);
				}

				if ("1"
						.equals(preferences.getString("myself", getString(R.string.wxgroup_myself_default)))) {
					// 开始生成
					startGenerating();
				}
				break;
			// Codes 2 and 3 reassign the current row's user; only the userId, name and logo
			// columns of the row with that id are written.
			case 2:
			case 3:
				try {
					user = (UserData) data.getSerializableExtra("intent-obj");

					currentEntity.setUserId(user.getId());
					currentEntity.setName(user.getName());
					currentEntity.setLogo(user.getLogo());

					dbUtils.update(currentEntity, WhereBuilder.b("id", "=", currentEntity.getId()), "userId", "name",
							"logo");

					SelfRedLuckyGroupAdapter adapter = new SelfRedLuckyGroupAdapter(this, receiveEntities);
					receiveList.setAdapter(adapter);
				} catch (Exception e) {
				}
				break;
			// The returned amount goes to the current row. The rest of the total, money minus that
			// amount, is split at random into count - 1 parts for the other rows in list order.
			// Example: money 10, count 3, amount 4 gives 6 split into two parts such as 2.5 and
			// 3.5. The max is then 3.5, and the current row is optimal because 4 > 3.5, if count
			// equals receive_count.
			case 5:
				try {
					String redMoney = data.getStringExtra("intent-obj");

					SharedPreferences wxPreferences = getSharedPreferences("wxgroup",
							Context.MODE_PRIVATE);
					String money = wxPreferences.getString("money", getString(R.string.wxgroup_money_default));
					String countStr = wxPreferences.getString("count", getString(R.string.wxgroup_count_default));
					int count = Integer.parseInt(wxPreferences.getString("count",
							getString(R.string.wxgroup_count_default)));
					int receiveCount = Integer.parseInt(wxPreferences.getString("receive_count",
							getString(R.string.wxgroup_receive_count_default)));

					if (StringUtil.isNotEmpty(money) && StringUtil.isNotEmpty(countStr)
							&& StringUtil.isNotEmpty(redMoney)) {
						float moneyVal = Float.parseFloat(money);
						int countVal = Integer.parseInt(countStr);
						float redMoneyVal = Float.parseFloat(redMoney);

						List<Float> amountList = RedLuckyCalculator.splitRandomAmounts(moneyVal - redMoneyVal,
								countVal - 1);
						float max = Collections.max(amountList);

						currentEntity.setOptimal(redMoneyVal > max && countVal == receiveCount);

						int myPosition = 0;
						String amount = null;
						// Locale.US keeps '.' as the separator. "#.00" drops the leading zero
						// below 1, so 0.5 formats as ".50", and the check below turns it into
						// "0.50".
						DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
						// Only rows other than the current one advance myPosition, so the split
						// list must hold at least as many parts as there are such rows. An index
						// past its end throws into the catch below.
						for (int i = 0, l = receiveEntities.size(); i < l; i++) {
							if (receiveEntities.get(i).getId() != currentEntity.getId()) {
								amount = decimalFormat.format(amountList.get(myPosition));
								if (amount.startsWith(".")) {
									amount = "0" + amount;
								}
								receiveEntities.get(i).setAccount(amount);

								// Another row is optimal only when the current amount is not above
								// the max, this row holds the max, and count equals receive_count.
								// Equal maxima mark every such row.
								if (!(redMoneyVal > max)
										&& amountList.get(myPosition).floatValue() == max
										&& countVal == receiveCount) {
									receiveEntities.get(i).setOptimal(true);
								} else {
									receiveEntities.get(i).setOptimal(false);
								}

								dbUtils.update(receiveEntities.get(i),
										WhereBuilder.b("id", "=", receiveEntities.get(i).getId()), "account",
										"optimal");
								myPosition++;
							}
						}

						amount = decimalFormat.format(redMoneyVal);
						if (amount.startsWith(".")) {
							amount = "0" + amount;
						}
						currentEntity.setAccount(amount);
						dbUtils.update(currentEntity, WhereBuilder.b("id", "=", currentEntity.getId()), "account",
								"optimal");

						SelfRedLuckyGroupAdapter adapterSet = new SelfRedLuckyGroupAdapter(this, receiveEntities);
						receiveList.setAdapter(adapterSet);
					}
				} catch (Exception e) {
					System.out.println(e);
				}
				break;
			// Code 7 clamps receive_count as in case 0, then reruns generation. The task fills the
			// receiver list later, while the settings lists are rebuilt right away.
			case 7:
				// 每次返回，重新生成区域
				SharedPreferences wxGroupPreferencesSet = getSharedPreferences("wxgroup",
						Context.MODE_PRIVATE);
				int wxGroupCountSet = Integer.parseInt(wxGroupPreferencesSet.getString("count",
						getString(R.string.wxgroup_count_default)));
				int wxGroupReceiveCountSet = Integer.parseInt(wxGroupPreferencesSet.getString("receive_count",
						getString(R.string.wxgroup_receive_count_default)));
				if (wxGroupCountSet < wxGroupReceiveCountSet) {
					SharedPreferences.Editor editor = wxGroupPreferencesSet.edit();
					editor.putString("receive_count", String.valueOf(wxGroupCountSet));
					editor.commit();
				}

				startGenerating();

				// 每次返回，重新更新列表
				initSendItems();
				initReceiveItems();
				if (null != sendItems && sendItems.size() > 0) {
					WXGroupAdapter adapter = new WXGroupAdapter(this, sendItems);
					sendList.setAdapter(adapter);
				}
				if (null != receiveSettingItems && receiveSettingItems.size() > 0) {
					WXGroupAdapter adapter = new WXGroupAdapter(this, receiveSettingItems);
					receiveSettingList.setAdapter(adapter);
				}

				underHintView = (TextView) findViewById(R.id.under_hint);
				underHintView.setText(wxGroupPreferencesSet.getString("under_hint",
						getString(R.string.wxgroup_under_hint_default)));
				bottomInfoView = (TextView) findViewById(R.id.bottom_info);
				bottomInfoView.setText(wxGroupPreferencesSet.getString("bottom_info",
						getString(R.string.wxgroup_bottom_info_default)));
				break;
			// Code 8 draws count random seconds in 0..59 and sorts them ascending. Row i gets
			// send_time's date and minute with seconds taken at index receiveCount - 1 - i, so
			// earlier rows get later seconds. Example: receiveCount 3 with seconds [5, 20, 41]
			// gives :41, :20, :05. A list longer than receiveCount, receiveCount above count, or a
			// send_time not matching "yyyy-MM-dd HH:mm" throws into the catch.
			case 8:
				// 修改随机时间
				SharedPreferences wxGroupPreferencesTime = getSharedPreferences("wxgroup",
						Context.MODE_PRIVATE);
				int wxGroupCountTime = Integer.parseInt(wxGroupPreferencesTime.getString("count",
						getString(R.string.wxgroup_count_default)));

				int[] secondArr = new int[wxGroupCountTime];
				for (int i = 0; i < secondArr.length; i++) {
					secondArr[i] = (int) (Math.random() * 60);
				}
				Arrays.sort(secondArr);

				String sendTime = wxGroupPreferencesTime.getString("send_time",
						getString(R.string.wxgroup_send_time_default));

				int receiveCount = Integer.parseInt(wxGroupPreferencesTime.getString("receive_count",
						getString(R.string.wxgroup_receive_count_default)));

				SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");

				try {
					for (int i = 0; i < receiveEntities.size(); i++) {
						Date date = sdfDate.parse(sendTime);
						date.setSeconds(secondArr[receiveCount - 1 - i]);

						receiveEntities.get(i).setTime(sdfTime.format(date));

						dbUtils.update(receiveEntities.get(i),
								WhereBuilder.b("id", "=", receiveEntities.get(i).getId()), "time");
					}
					SelfRedLuckyGroupAdapter adapterTime = new SelfRedLuckyGroupAdapter(
							WXGroupHongbaoSettingActivity.this, receiveEntities);
					receiveList.setAdapter(adapterTime);
				} catch (Exception e) {
				}

				// 刷新发送区域
				initSendItems();
				if (null != sendItems && sendItems.size() > 0) {
					WXGroupAdapter adapter = new WXGroupAdapter(this, sendItems);
					sendList.setAdapter(adapter);
				}
				break;
			// Code 9 sets the current row's message and writes only the msg column.
			case 9:
				try {
					String msg = data.getStringExtra("intent-obj");

					currentEntity.setMsg(msg);

					dbUtils.update(currentEntity, WhereBuilder.b("id", "=", currentEntity.getId()), "msg");

					SelfRedLuckyGroupAdapter msgAdapter = new SelfRedLuckyGroupAdapter(
							WXGroupHongbaoSettingActivity.this, receiveEntities);
					receiveList.setAdapter(msgAdapter);
				} catch (Exception e) {
				}
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		EventBus.getDefault().unregister(WXGroupHongbaoSettingActivity.this);
	}

	/**
	 * Handled on the main thread. The self user becomes the sender when "myself" is "1". Otherwise
	 * a random other WXUserEntity, one whose s9id differs from the self id, is picked with an
	 * index in [0, size). With no other users, get throws and userData becomes null, so nothing is
	 * saved or redrawn.
	 */
	public void onEventMainThread(RefreshSenderMarker marker) {
		SharedPreferences wxGroupPreferences = getSharedPreferences("wxgroup",
				Context.MODE_PRIVATE);
		// 更新发红包人信息
		UserData userData = SelfUserHelper.getSelfUser(this);

		if (!"1".equals(wxGroupPreferences.getString("myself",
				getString(R.string.wxgroup_myself_default)))) {
			List<WXUserEntity> others;
			try {
				others = dbUtils.findAll(Selector.from(WXUserEntity.class).where("s9id", "!=", userData.getId()));
				int length = others.size();
				WXUserEntity user = others.get((int) (Math.random() * length));

				userData = new UserData();
				try {
					userData.setId(user.getS9id());
					userData.setName(user.getUserName());
					userData.setLogo(user.getLogoImage());
				} catch (Exception e) {
				}
			} catch (Exception e) {
				userData = null;
			}
		}

		// Reached with a sender chosen, so it is stored and the send list is rebuilt to show the
		// new name and logo.
		if (null != userData) {
			setResult(RESULT_OK);

			saveSender(userData);

			initSendItems();
			if (null != sendItems && sendItems.size() > 0) {
				WXGroupAdapter adapter = new WXGroupAdapter(this, sendItems);
				sendList.setAdapter(adapter);
			}
		}
	}

	/**
	 * Reruns generation with whatever the preferences hold now.
	 */
	public void onEventMainThread(RegenerateMarker marker) {
		startGenerating();
	}
}
