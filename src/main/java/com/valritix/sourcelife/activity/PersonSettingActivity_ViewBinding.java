/*
 * Wires PersonSettingActivity's view fields and its click handling to the layout. The constructor
 * finds each view by id under the source root. For most views it both casts the view into an
 * activity field and installs a debouncing listener. All ten listeners call the same
 * target.onClick(v) with the tapped view. Three rows (level, phone, invite code) are only bound to
 * fields, and three views (exit login and the two agreement lines) only receive clicks.
 */
package com.valritix.sourcelife.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity_ViewBinding;
import com.valritix.sourcelife.widget.CustomLine;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonSettingActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
	private PersonSettingActivity activity;
	/**
	 * Clickable views are kept here, apart from the activity's fields, so unbind can still reach
	 * them after those fields are nulled; three of them have no activity field at all.
	 */
	private View loginHead;
	private View nickName;
	/**
	 * Holds the view with id myInviteBtn, which the activity stores in its inviteFrom field.
	 */
	private View myInviteBtn;
	private View cacheCustomLine;
	private View versionCustomLine;
	private View taobaoAuthorizationItem;
	private View bindAlipayItem;
	private View tvExitLogin;
	private View userAgreementLine;
	private View privacyAgreementLine;
	
	@UiThread
	public PersonSettingActivity_ViewBinding(PersonSettingActivity target) {
		this(target, target.getWindow().getDecorView());
	}
	
	@Override
	public void unbind() {
		PersonSettingActivity target = this.activity;
		// A null activity means unbind already ran, so a second call fails instead of clearing
		// again.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.activity = null;
			target.loginHead = null;
			target.nickName = null;
			target.levelName = null;
			target.phoneNumber = null;
			target.inviteCode = null;
			target.inviteFrom = null;
			target.cacheCustomLine = null;
			target.versionCustomLine = null;
			target.taobaoAuthorizationItem = null;
			target.bindAlipayItem = null;
			// Removing each listener drops the anonymous DebouncingOnClickListener, which holds
			// the target activity, so the view no longer keeps the activity reachable.
			this.loginHead.setOnClickListener((View.OnClickListener) null);
			this.loginHead = null;
			this.nickName.setOnClickListener((View.OnClickListener) null);
			this.nickName = null;
			this.myInviteBtn.setOnClickListener((View.OnClickListener) null);
			this.myInviteBtn = null;
			this.cacheCustomLine.setOnClickListener((View.OnClickListener) null);
			this.cacheCustomLine = null;
			this.versionCustomLine.setOnClickListener((View.OnClickListener) null);
			this.versionCustomLine = null;
			this.taobaoAuthorizationItem.setOnClickListener((View.OnClickListener) null);
			this.taobaoAuthorizationItem = null;
			this.bindAlipayItem.setOnClickListener((View.OnClickListener) null);
			this.bindAlipayItem = null;
			this.tvExitLogin.setOnClickListener((View.OnClickListener) null);
			this.tvExitLogin = null;
			this.userAgreementLine.setOnClickListener((View.OnClickListener) null);
			this.userAgreementLine = null;
			this.privacyAgreementLine.setOnClickListener((View.OnClickListener) null);
			this.privacyAgreementLine = null;
			super.unbind();
		}
	}
	
	@UiThread
	public PersonSettingActivity_ViewBinding(PersonSettingActivity target, View source) {
		super(target, source);
		this.activity = target;
		
		// Untyped lookup then cast, rather than one typed lookup, because the plain view is also
		// needed for the listener and for this.loginHead; the description string is used in the
		// error reported if the lookup fails.
		View view = Utils.findRequiredView(source, R.id.login_head, "field 'loginHead' and method 'onClick'");
		target.loginHead = Utils.castView(view, R.id.login_head, "field 'loginHead'", CircleImageView.class);
		this.loginHead = view;
		// The debouncing listener drops clicks that arrive before the previous one has been
		// handled, so a quick double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		
		view = Utils.findRequiredView(source, R.id.nick_name, "field 'nickName' and method 'onClick'");
		target.nickName = Utils.castView(view, R.id.nick_name, "field 'nickName'", CustomLine.class);
		this.nickName = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// Display-only rows: bound by type with no click handler, so the binding keeps no
		// reference to them and unbind only clears the activity fields.
		target.levelName = Utils.findRequiredViewAsType(source, R.id.level_name, "field 'levelName'", CustomLine.class);
		target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", CustomLine.class);
		target.inviteCode = Utils.findRequiredViewAsType(source, R.id.line_invite, "field 'inviteCode'", CustomLine.class);
		
		// The view's id is myInviteBtn while the activity field is inviteFrom; onClick receives
		// this view, whose id is myInviteBtn.
		view = Utils.findRequiredView(source, R.id.myInviteBtn, "field 'inviteFrom' and method 'onClick'");
		target.inviteFrom = Utils.castView(view, R.id.myInviteBtn, "field 'inviteFrom'", CustomLine.class);
		this.myInviteBtn = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		
		view = Utils.findRequiredView(source, R.id.cacheCustomLine, "field 'cacheCustomLine' and method 'onClick'");
		target.cacheCustomLine = Utils.castView(view, R.id.cacheCustomLine, "field 'cacheCustomLine'", CustomLine.class);
		this.cacheCustomLine = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		
		view = Utils.findRequiredView(source, R.id.versionCustomLine, "field 'versionCustomLine' and method 'onClick'");
		target.versionCustomLine = Utils.castView(view, R.id.versionCustomLine, "field 'versionCustomLine'", CustomLine.class);
		this.versionCustomLine = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		
		view = Utils.findRequiredView(source, R.id.taobaoAuthorizationItem, "field 'taobaoAuthorizationItem' and method 'onClick'");
		target.taobaoAuthorizationItem = Utils.castView(view, R.id.taobaoAuthorizationItem, "field 'taobaoAuthorizationItem'", CustomLine.class);
		this.taobaoAuthorizationItem = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		
		view = Utils.findRequiredView(source, R.id.bindAlipayItem, "field 'bindAlipayItem' and method 'onClick'");
		target.bindAlipayItem = Utils.castView(view, R.id.bindAlipayItem, "field 'bindAlipayItem'", CustomLine.class);
		this.bindAlipayItem = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// No activity field for this view; it is looked up only to attach the click handler, yet a
		// missing id still fails the whole binding.
		view = Utils.findRequiredView(source, R.id.tvExitLogin, "method 'onClick'");
		this.tvExitLogin = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.userAgreementLine, "method 'onClick'");
		this.userAgreementLine = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.privacyAgreementLine, "method 'onClick'");
		this.privacyAgreementLine = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}
}
