/*
 * Binds each signal record in a list to a reused row view showing its pair name, entry, three
 * profit stops, stop loss, direction, status and profit in pips. getView takes the record at the
 * given position. It then reuses the row or inflates a new one with its ViewHolder, and sets text,
 * colours and visibility from the record's status and pip count. The thresholds 20 and 30 decide
 * how many of the three level markers and bells appear. It also attaches click listeners to the
 * three bells and three level layouts. When a click passes its pip range check, the listener
 * writes the position, requested alert state, level and signal ID into static fields of
 * MainActivity, then fires performItemClick on the parent ListView.
 */
package misalio.forexprecision;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Every click listener casts the parent passed to getView to ListView, so this adapter must be
 * attached to a ListView; any other parent type throws a ClassCastException on click.
 */
public class adapter_signals extends BaseAdapter {

	/**
	 * Used only to inflate rows; every resource, string, colour and drawable lookup in getView
	 * goes through the parent's context instead.
	 */
	private final Context mContext;
	/**
	 * The constructor stores this reference as given, so getCount and getView read the list's
	 * current contents; a position must stay below its size or getView throws on the lookup.
	 */
	private ArrayList<class_signal> aktiv_signals;

    int screen_width;


	public adapter_signals(Context context, ArrayList<class_signal> aktiv_signals, int screen_width) {
		this.mContext = context;
		this.aktiv_signals = aktiv_signals;

        this.screen_width = screen_width;

	}


	@Override
	public int getCount() {
		// The row count comes straight from the list, so adding or removing records shows up once
		// notifyDataSetChanged is called.
		return aktiv_signals.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the record; code that needs the
		// record must index aktiv_signals directly.
		return position;
	}

	@Override
	public long getItemId(int i) {
		// The row id equals the position, so an id follows the slot rather than the record when
		// the list is reordered.
		return i;
	}


	/**
	 * Caches the row's child views so a recycled row skips findViewById; position is rewritten on
	 * every bind so the click listeners report the row currently shown.
	 */
	public static class ViewHolder {

		public int position;

		public TextView chart_name,
				data_signal_received,
				data_entry,
				data_first_profit_stop,
				data_first_profit_stop_2,
				data_first_profit_stop_3,
				data_status,
				data_profit_in_pips,
		signal_irany,
		data_first_stop_loss,
		pipszam_1,
		pipszam_2,
		pipszam_3,
		text_profit,
		text_max_reached_tp_level_nyil,
		data_max_reached_tp_level;

		public ImageView success_img,
		pipa_img,
		pipa_img_2,
		pipa_img_3,
		csengo_img_1,
		csengo_img_2,
		csengo_img_3;


		public LinearLayout tp_rec_linearlayout,
				tp_med_linearlayout,
				tp_hig_linearlayout,
				stat_profit;


	}



	/**
	 * Only delegates to BaseAdapter, which notifies the registered observers so the list rebinds
	 * its visible rows.
	 */
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();

	}


	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		// Kept final so every click listener created below captures this exact record for the row
		// being bound.
		final class_signal aktiv_rekord = aktiv_signals.get(position);

		final ViewHolder holder;
		final Context context = parent.getContext();
		final View view;


		// A null convertView means no row is available for reuse, so one is inflated and its
		// holder is built once and stored as the view's tag.
		if (convertView == null) {

			holder = new ViewHolder();


			// attachToRoot is false because the ListView adds the row itself; parent is still
			// passed so the root's layout params are resolved against it.
			view = LayoutInflater.from(mContext).inflate(R.layout.listview_signals, parent, false);

			holder.chart_name = view.findViewById(R.id.chart_name);
			holder.data_signal_received = view.findViewById(R.id.data_signal_received);
			holder.data_entry = view.findViewById(R.id.data_entry);
			holder.data_first_profit_stop = view.findViewById(R.id.data_first_profit_stop);
			holder.data_first_profit_stop_2 = view.findViewById(R.id.data_first_profit_stop_2);
			holder.data_first_profit_stop_3 = view.findViewById(R.id.data_first_profit_stop_3);
			holder.data_status = view.findViewById(R.id.data_status);
			holder.data_profit_in_pips = view.findViewById(R.id.data_profit_in_pips);

			holder.success_img = view.findViewById(R.id.nyert_image);

			holder.signal_irany = view.findViewById(R.id.signal_irany);
			holder.data_first_stop_loss = view.findViewById(R.id.data_first_stop_loss);

			holder.pipszam_1 = view.findViewById(R.id.pipszam_1);
			holder.pipszam_2 = view.findViewById(R.id.pipszam_2);
			holder.pipszam_3 = view.findViewById(R.id.pipszam_3);

			holder.text_profit = view.findViewById(R.id.text_profit);

			holder.text_max_reached_tp_level_nyil = view.findViewById(R.id.text_max_reached_tp_level_nyil);
			holder.data_max_reached_tp_level = view.findViewById(R.id.data_max_reached_tp_level);

			holder.tp_rec_linearlayout = view.findViewById(R.id.tp_rec_linearlayout);
			holder.tp_med_linearlayout = view.findViewById(R.id.tp_med_linearlayout);
			holder.tp_hig_linearlayout = view.findViewById(R.id.tp_hig_linearlayout);
			holder.stat_profit= view.findViewById(R.id.stat_profit);

			// ------------- drójszórt csengők platszhojdúrk

			holder.pipa_img = view.findViewById(R.id.pipa_img);
			holder.pipa_img_2 = view.findViewById(R.id.pipa_img_2);
			holder.pipa_img_3 = view.findViewById(R.id.pipa_img_3);

			holder.csengo_img_1 = view.findViewById(R.id.csengo_img_1);
			holder.csengo_img_2 = view.findViewById(R.id.csengo_img_2);
			holder.csengo_img_3 = view.findViewById(R.id.csengo_img_3);


			holder.position = position;

			// The else branch reads this tag back, so any recycled row handed in must have been
			// created by this adapter.
			view.setTag(holder);

		}

		else {

			view = convertView;

			holder = (ViewHolder) convertView.getTag();

		}

		// Set on both paths because a recycled holder still carries the position of the row it
		// showed before.
		holder.position = position;

		holder.chart_name.setText(aktiv_rekord.get_chart_name());
		holder.data_signal_received.setText(aktiv_rekord.get_signal_received());
		holder.data_entry.setText(aktiv_rekord.get_entry());
		holder.data_first_profit_stop.setText(aktiv_rekord.get_first_profit_stop());
		holder.data_first_profit_stop_2.setText(aktiv_rekord.get_second_profit_stop());
		holder.data_first_profit_stop_3.setText(aktiv_rekord.get_third_profit_stop());

		// Each bell's icon follows its own alert flag: 1 picks the ic_action_notifications_kek
		// drawable, any other value picks ic_action_notifications. Whether the bell is visible is
		// decided later from status and pips.
		if ( aktiv_rekord.get_alert_one_ON() == 1) {
			// csengő be
			int id = context.getResources().getIdentifier("ic_action_notifications_kek", "drawable", context.getPackageName());
			holder.csengo_img_1.setImageResource(id);
		} else {
			int id = context.getResources().getIdentifier("ic_action_notifications", "drawable", context.getPackageName());
			holder.csengo_img_1.setImageResource(id);
		}

		if ( aktiv_rekord.get_alert_two_ON() == 1) {
			// csengő be
			int id = context.getResources().getIdentifier("ic_action_notifications_kek", "drawable", context.getPackageName());
			holder.csengo_img_2.setImageResource(id);
		} else {
			int id = context.getResources().getIdentifier("ic_action_notifications", "drawable", context.getPackageName());
			holder.csengo_img_2.setImageResource(id);
		}

		if ( aktiv_rekord.get_alert_three_ON() == 1) {
			// csengő be
			int id = context.getResources().getIdentifier("ic_action_notifications_kek", "drawable", context.getPackageName());
			holder.csengo_img_3.setImageResource(id);
		} else {
			int id = context.getResources().getIdentifier("ic_action_notifications", "drawable", context.getPackageName());
			holder.csengo_img_3.setImageResource(id);
		}

		// The max-reached level is a string; exactly "0" hides both the value and
		// text_max_reached_tp_level_nyil, anything else is shown. Both branches set visibility
		// because a recycled row keeps the previous state.
		if ( aktiv_rekord.get_max_reached_level().equals("0")) {

			holder.text_max_reached_tp_level_nyil.setVisibility(View.GONE);
			holder.data_max_reached_tp_level.setVisibility(View.GONE);

		} else {

			holder.data_max_reached_tp_level.setText(aktiv_rekord.get_max_reached_level());
			holder.data_max_reached_tp_level.setVisibility(View.VISIBLE);
			holder.text_max_reached_tp_level_nyil.setVisibility(View.VISIBLE);

		}

		holder.data_first_stop_loss.setText(aktiv_rekord.get_first_stop_loss());

		// Direction 2 shows the sell text, the pastel_kek colour and the lowest_level label; every
		// other value is treated as buy.
		if ( aktiv_rekord.get_signal_irany() == 2 ) {
			holder.signal_irany.setText( context.getResources().getString(R.string.sell_now) );
			holder.signal_irany.setTextColor( context.getResources().getColor(R.color.pastel_kek) );
			holder.text_profit.setText( context.getResources().getString(R.string.lowest_level) );
		} else {
			holder.signal_irany.setText( context.getResources().getString(R.string.buy_now) );
			holder.signal_irany.setTextColor( context.getResources().getColor(R.color.pastel_zold) );
			holder.text_profit.setText( context.getResources().getString(R.string.highest_level) );
		}

		// Status 0 marks a closed signal and any other value takes the active branch. Every path
		// below sets each marker, pip label and bell visibility explicitly, since a recycled row
		// would otherwise keep the previous record's state.
		if ( aktiv_rekord.get_current_status() == 0) {

			holder.data_status.setText( context.getResources().getString(R.string.closed_szo) );

			// A closed signal never shows any of the three bells, whatever its alert flags are.
			holder.csengo_img_1.setVisibility(View.GONE);
			holder.csengo_img_2.setVisibility(View.GONE);
			holder.csengo_img_3.setVisibility(View.GONE);

			holder.data_status.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
			holder.chart_name.setTextColor( context.getResources().getColor(R.color.putto_tabla_szoveg) );

			holder.data_status.setTextColor( context.getResources().getColor(R.color.alszoveg) );

			// A negative result hides all markers and pip labels and shows the raw value, which
			// already carries its minus sign: -12 becomes "-12 PIPS" under the loss_szo label.
			if ( aktiv_rekord.get_profit_in_pips() < 0 ) {

				int	id = context.getResources().getIdentifier("unsuccess", "drawable", context.getPackageName());
				if(id==0) {
					id = context.getResources().getIdentifier("unsuccess", "drawable", context.getPackageName());
				}


				holder.pipa_img.setVisibility(View.GONE);
				holder.pipa_img_2.setVisibility(View.GONE);
				holder.pipa_img_3.setVisibility(View.GONE);
				holder.pipszam_1.setVisibility(View.GONE);
				holder.pipszam_2.setVisibility(View.GONE);
				holder.pipszam_3.setVisibility(View.GONE);

				holder.success_img.setImageResource(id);
				holder.data_profit_in_pips.setTextColor( context.getResources().getColor(R.color.pastel_piros) );
				holder.data_profit_in_pips.setText(Integer.toString(aktiv_rekord.get_profit_in_pips()) + " PIPS");

				holder.text_profit.setText( context.getResources().getString(R.string.loss_szo) );

			} else {

				if ( aktiv_rekord.get_signal_irany() == 2 ) {
					holder.text_profit.setText( context.getResources().getString(R.string.lowest_level) );
				} else {
					holder.text_profit.setText( context.getResources().getString(R.string.highest_level) );
				}

				int id = context.getResources().getIdentifier("success", "drawable", context.getPackageName());
				if(id==0) {
					id = context.getResources().getIdentifier("success", "drawable", context.getPackageName());
				}
				// Zero or more counts as reaching level one. For 0 the text becomes "+0 PIPS" with
				// the first marker and pipszam_1 shown.
				holder.pipa_img.setVisibility(View.VISIBLE);
				holder.pipszam_1.setVisibility(View.VISIBLE);

				holder.success_img.setImageResource(id);
				holder.data_profit_in_pips.setTextColor( context.getResources().getColor(R.color.pastel_zold) );
				holder.data_profit_in_pips.setText("+"+Integer.toString(aktiv_rekord.get_profit_in_pips()) + " PIPS");

                // Example: 25 pips shows markers one and two and hides three; 30 or more shows all
                // three.
                if ( aktiv_rekord.get_profit_in_pips() >= 20 ) {
					holder.pipa_img_2.setVisibility(View.VISIBLE);
					holder.pipszam_2.setVisibility(View.VISIBLE);
				} else {
					holder.pipa_img_2.setVisibility(View.GONE);
					holder.pipszam_2.setVisibility(View.GONE);
				}

				if ( aktiv_rekord.get_profit_in_pips() >= 30 ) {

					holder.pipa_img_3.setVisibility(View.VISIBLE);
					holder.pipszam_3.setVisibility(View.VISIBLE);

				} else {
					holder.pipa_img_3.setVisibility(View.GONE);
					holder.pipszam_3.setVisibility(View.GONE);
				}

			}

			// On both closed outcomes success_img ends hidden while stat_profit is shown.
			holder.success_img.setVisibility(View.GONE);
			holder.stat_profit.setVisibility(View.VISIBLE);

		} else {

			// Active rows start from a cleared state: first marker and stat_profit hidden, label
			// "Profit". The blocks below then reveal what the pip count has earned.
			holder.text_profit.setText("Profit");
			holder.chart_name.setTextColor( context.getResources().getColor(R.color.feher) );

			holder.success_img.setVisibility(View.GONE);
			holder.stat_profit.setVisibility(View.GONE);

			holder.pipa_img.setVisibility(View.GONE);
			holder.pipszam_1.setVisibility(View.GONE);

			holder.data_status.setText( context.getResources().getString(R.string.active_szo) );
			holder.data_status.setTextColor( context.getResources().getColor(R.color.candle_bar_zold) );

			holder.data_status.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));


			// Example: 25 pips shows markers one and two, hides bells one and two and leaves bell
			// three visible, because only level three is still pending. 10 pips shows marker one
			// with bells two and three.
			if (aktiv_rekord.get_profit_in_pips() > 0) {

				holder.pipa_img.setVisibility(View.VISIBLE);

				holder.csengo_img_1.setVisibility(View.GONE);

				holder.stat_profit.setVisibility(View.VISIBLE);
				holder.pipszam_1.setVisibility(View.VISIBLE);

				int id = context.getResources().getIdentifier("success", "drawable", context.getPackageName());
				if(id==0) {
					id = context.getResources().getIdentifier("success", "drawable", context.getPackageName());
				}

				holder.success_img.setImageResource(id);
				holder.success_img.setVisibility(View.GONE);

				holder.data_profit_in_pips.setText("+"+Integer.toString(aktiv_rekord.get_profit_in_pips()) + " PIPS");
				holder.data_profit_in_pips.setTextColor(context.getResources().getColor(R.color.pastel_zold));

				if ( aktiv_rekord.get_signal_irany() == 2 ) {
					holder.text_profit.setText( context.getResources().getString(R.string.lowest_level) );
				} else {
					holder.text_profit.setText( context.getResources().getString(R.string.highest_level) );
				}

				if ( aktiv_rekord.get_profit_in_pips() >= 20 ) {
					holder.pipa_img_2.setVisibility(View.VISIBLE);
					holder.pipszam_2.setVisibility(View.VISIBLE);

					holder.csengo_img_1.setVisibility(View.GONE);
					holder.csengo_img_2.setVisibility(View.GONE);

				} else {
					holder.pipa_img_2.setVisibility(View.GONE);
					holder.pipszam_2.setVisibility(View.GONE);
					holder.csengo_img_2.setVisibility(View.VISIBLE);
				}

                // At 30 or more every bell is hidden, because all three levels are reached.
                if ( aktiv_rekord.get_profit_in_pips() >= 30 ) {

					holder.pipa_img_3.setVisibility(View.VISIBLE);
					holder.pipszam_3.setVisibility(View.VISIBLE);

					holder.csengo_img_3.setVisibility(View.GONE);
					holder.csengo_img_2.setVisibility(View.GONE);
					holder.csengo_img_1.setVisibility(View.GONE);

				} else {
					holder.pipa_img_3.setVisibility(View.GONE);
					holder.pipszam_3.setVisibility(View.GONE);
					holder.csengo_img_3.setVisibility(View.VISIBLE);
				}

			}

			// At 0 pips or below no level is reached, so all ticks are hidden and all three bells
			// are shown.
			if ( aktiv_rekord.get_profit_in_pips() <= 0 ) {

				// Runs only when the positive block above did not, since the two conditions split
				// at zero; text_profit therefore keeps "Profit" here.
				int id = context.getResources().getIdentifier("ic_action_access_time", "drawable", context.getPackageName());
				if( id == 0 ) {
					id = context.getResources().getIdentifier("ic_action_access_time", "drawable", context.getPackageName());
				}

				holder.success_img.setImageResource(id);
				holder.success_img.setVisibility(View.GONE);

				holder.pipa_img.setVisibility(View.GONE);
				holder.pipa_img_2.setVisibility(View.GONE);
				holder.pipa_img_3.setVisibility(View.GONE);
				holder.pipszam_1.setVisibility(View.GONE);
				holder.pipszam_2.setVisibility(View.GONE);
				holder.pipszam_3.setVisibility(View.GONE);

				holder.csengo_img_1.setVisibility(View.VISIBLE);
				holder.csengo_img_3.setVisibility(View.VISIBLE);
				holder.csengo_img_2.setVisibility(View.VISIBLE);

			}

		}

		// Listeners are reattached on every bind so a recycled row acts on the record it now
		// shows. Bell one responds only when profit is exactly 0; any other pip count makes the
		// click do nothing.
		holder.csengo_img_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if ( aktiv_rekord.get_profit_in_pips() == 0 ) {
					if ( aktiv_rekord.get_alert_one_ON() == 1 ) {

						// rekord törlése

						MainActivity.click_data_from_adapter_position = holder.position;
						// With alert one already on, the request sent is 0 for level 1. All four
						// static fields are written before performItemClick fires the ListView's
						// item-click listener, so that listener sees this click's values.
						MainActivity.click_data_from_adapter_alert_set = 0;
						MainActivity.click_data_from_adapter_alert_level = 1;
						MainActivity.click_data_from_adapter_signal_ID = aktiv_rekord.get_signal_ID();

						// Writes the signal ID to standard output before the item click is fired.
						System.out.println("Screenshot adapter show: " + aktiv_rekord.get_signal_ID());
						((ListView)parent).performItemClick(v, position, 0);


					} else {

						System.out.println("Screenshot adapter show: " + aktiv_rekord.get_signal_ID());
						// rekord beállítása

						MainActivity.click_data_from_adapter_position = holder.position;
						// With alert one off, the request sent is 1 for level 1; the fields are
						// again written before the click is fired.
						MainActivity.click_data_from_adapter_alert_set = 1;
						MainActivity.click_data_from_adapter_alert_level = 1;
						MainActivity.click_data_from_adapter_signal_ID = aktiv_rekord.get_signal_ID();

						((ListView)parent).performItemClick(v, position, 0);

					}
				}

			}
		});


		// Mirrors the bell one listener, so tapping the level one layout has the same effect under
		// the same zero-pip condition.
		holder.tp_rec_linearlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if ( aktiv_rekord.get_profit_in_pips() == 0 ) {
					if ( aktiv_rekord.get_alert_one_ON() == 1 ) {

						// rekord törlése

						MainActivity.click_data_from_adapter_position = holder.position;
						MainActivity.click_data_from_adapter_alert_set = 0;
						MainActivity.click_data_from_adapter_alert_level = 1;
						MainActivity.click_data_from_adapter_signal_ID = aktiv_rekord.get_signal_ID();

						System.out.println("Screenshot adapter show: " + aktiv_rekord.get_signal_ID());
						((ListView)parent).performItemClick(v, position, 0);

					} else {

						System.out.println("Screenshot adapter show: " + aktiv_rekord.get_signal_ID());
						// rekord beállítása

						MainActivity.click_data_from_adapter_position = holder.position;
						MainActivity.click_data_from_adapter_alert_set = 1;
						MainActivity.click_data_from_adapter_alert_level = 1;
						MainActivity.click_data_from_adapter_signal_ID = aktiv_rekord.get_signal_ID();

						((ListView)parent).performItemClick(v, position, 0);

					}
				}
			}
		});

		holder.csengo_img_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Level two accepts clicks from 0 to 19 pips. Example: 19 passes, 20 is ignored
				// because the level is reached, and negative values never pass.
				if ( aktiv_rekord.get_profit_in_pips() >= 0 && aktiv_rekord.get_profit_in_pips() < 20) {

					if ( aktiv_rekord.get_alert_two_ON() == 1 ) {
						// rekord törlése

						MainActivity.click_data_from_adapter_position = holder.position;
						// Alert two is on, so the request sent is 0 for level 2.
						MainActivity.click_data_from_adapter_alert_set = 0;
						MainActivity.click_data_from_adapter_alert_level = 2;
						MainActivity.click_data_from_adapter_signal_ID = aktiv_rekord.get_signal_ID();

						((ListView) parent).performItemClick(v, position, 0);


					} else {
						// rekord beállítása

						MainActivity.click_data_from_adapter_position = holder.position;
						// Alert two is off, so the request sent is 1 for level 2.
						MainActivity.click_data_from_adapter_alert_set = 1;
						MainActivity.click_data_from_adapter_alert_level = 2;
						MainActivity.click_data_from_adapter_signal_ID = aktiv_rekord.get_signal_ID();

						((ListView) parent).performItemClick(v, position, 0);

					}

				}
			}
		});


		// Same range and behaviour as the bell two listener.
		holder.tp_med_linearlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if ( aktiv_rekord.get_profit_in_pips() >= 0 && aktiv_rekord.get_profit_in_pips() < 20) {

					if ( aktiv_rekord.get_alert_two_ON() == 1 ) {
						// rekord törlése

						MainActivity.click_data_from_adapter_position = holder.position;
						MainActivity.click_data_from_adapter_alert_set = 0;
						MainActivity.click_data_from_adapter_alert_level = 2;
						MainActivity.click_data_from_adapter_signal_ID = aktiv_rekord.get_signal_ID();

						((ListView) parent).performItemClick(v, position, 0);


					} else {
						// rekord beállítása

						MainActivity.click_data_from_adapter_position = holder.position;
						MainActivity.click_data_from_adapter_alert_set = 1;
						MainActivity.click_data_from_adapter_alert_level = 2;
						MainActivity.click_data_from_adapter_signal_ID = aktiv_rekord.get_signal_ID();

						((ListView) parent).performItemClick(v, position, 0);

					}

				}
			}
		});

		holder.csengo_img_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Level three accepts 0 to 29 pips, so between 20 and 29 it is the only level
				// whose alert can still be toggled.
				if ( aktiv_rekord.get_profit_in_pips() >= 0 && aktiv_rekord.get_profit_in_pips() < 30) {

					if ( aktiv_rekord.get_alert_three_ON() == 1 ) {
						// rekord törlése

						MainActivity.click_data_from_adapter_position = holder.position;
						// Alert three is on, so the request sent is 0 for level 3.
						MainActivity.click_data_from_adapter_alert_set = 0;
						MainActivity.click_data_from_adapter_alert_level = 3;
						MainActivity.click_data_from_adapter_signal_ID = aktiv_rekord.get_signal_ID();

						((ListView) parent).performItemClick(v, position, 0);


					} else {
						// rekord beállítása

						MainActivity.click_data_from_adapter_position = holder.position;
						// Alert three is off, so the request sent is 1 for level 3.
						MainActivity.click_data_from_adapter_alert_set = 1;
						MainActivity.click_data_from_adapter_alert_level = 3;
						MainActivity.click_data_from_adapter_signal_ID = aktiv_rekord.get_signal_ID();


						((ListView) parent).performItemClick(v, position, 0);

					}

				}
			}
		});

		// Same range and behaviour as the bell three listener.
		holder.tp_hig_linearlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if ( aktiv_rekord.get_profit_in_pips() >= 0 && aktiv_rekord.get_profit_in_pips() < 30) {

					if ( aktiv_rekord.get_alert_three_ON() == 1 ) {
						// rekord törlése

						MainActivity.click_data_from_adapter_position = holder.position;
						MainActivity.click_data_from_adapter_alert_set = 0;
						MainActivity.click_data_from_adapter_alert_level = 3;
						MainActivity.click_data_from_adapter_signal_ID = aktiv_rekord.get_signal_ID();

						((ListView) parent).performItemClick(v, position, 0);


					} else {
						// rekord beállítása

						MainActivity.click_data_from_adapter_position = holder.position;
						MainActivity.click_data_from_adapter_alert_set = 1;
						MainActivity.click_data_from_adapter_alert_level = 3;
						MainActivity.click_data_from_adapter_signal_ID = aktiv_rekord.get_signal_ID();

						((ListView) parent).performItemClick(v, position, 0);

					}

				}
			}
		});


		// Returns the reused or newly inflated row, now fully bound to this record.
		return view;
	}

	}
