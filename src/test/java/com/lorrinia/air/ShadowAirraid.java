/*
 * Replaces airraid's static entry points under Robolectric. Each replaced method appends one entry
 * to the shared calls list: its name, then its arguments separated by spaces. Tests compare that
 * list against the entries they expect. Nothing here ever clears the list, so entries pile up
 * across purchases until a test or its support code empties it.
 */
package com.lorrinia.air;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Records the calls that the game makes into its native library, each as its name and arguments.
 */
@Implements(airraid.class)
public class ShadowAirraid extends ShadowActivity {

	static final List<String> calls = new ArrayList<String>();

	@Implementation
	protected static void modifyforprotect(int money) {
		calls.add("modifyforprotect " + money);
	}

	@Implementation
	protected static void modifyforbomb(int money) {
		calls.add("modifyforbomb " + money);
	}

	@Implementation
	protected static void modifyforwingman(int money) {
		calls.add("modifyforwingman " + money);
	}

	@Implementation
	protected static void modifyforreflect(int money) {
		calls.add("modifyforreflect " + money);
	}

	@Implementation
	protected static void modifyforbiggife(int money) {
		calls.add("modifyforbiggife " + money);
	}

	@Implementation
	protected static void modifyforonekeystreng(int money) {
		calls.add("modifyforonekeystreng " + money);
	}

	@Implementation
	protected static void modifyforfullfire(boolean flag) {
		// Booleans print as true or false, so modifyforfullfire(true) records "modifyforfullfire
		// true".
		calls.add("modifyforfullfire " + flag);
	}

	@Implementation
	protected static void modifyforresurr(boolean flag, int money) {
		// Two arguments are joined by a space, so modifyforresurr(false, 6) records
		// "modifyforresurr false 6".
		calls.add("modifyforresurr " + flag + " " + money);
	}

	@Implementation
	protected static void modifyforkillenemy(boolean flag, int money) {
		calls.add("modifyforkillenemy " + flag + " " + money);
	}

	@Implementation
	protected static void modifyfor1wgoal(boolean flag) {
		calls.add("modifyfor1wgoal " + flag);
	}

	@Implementation
	protected static void modifyfor2wgoal(boolean flag) {
		calls.add("modifyfor2wgoal " + flag);
	}

	@Implementation
	protected static void modifyfor3wgoal(boolean flag) {
		calls.add("modifyfor3wgoal " + flag);
	}

	@Implementation
	protected static void modifyfor4wgoal(boolean flag) {
		calls.add("modifyfor4wgoal " + flag);
	}

	@Implementation
	protected static void modifyfor8wgoal() {
		// Takes no argument, so only the name is recorded.
		calls.add("modifyfor8wgoal");
	}

	@Implementation
	protected static void modifyforisexitsure(boolean flag) {
		calls.add("modifyforisexitsure " + flag);
	}

	@Implementation
	protected static void modifyforsuperexceedpacks(boolean flag, int RMB) {
		// PayServicesTest expects "modifyforsuperexceedpacks true 15" after a paid purchase and
		// "modifyforsuperexceedpacks false 15" after any other outcome.
		calls.add("modifyforsuperexceedpacks " + flag + " " + RMB);
	}

	@Implementation
	protected static void modifyforexitpacks(boolean flag, int RMB) {
		calls.add("modifyforexitpacks " + flag + " " + RMB);
	}

	@Implementation
	protected static void modifyforxianshilibao(boolean isBuy, int RMB) {
		calls.add("modifyforxianshilibao " + isBuy + " " + RMB);
	}

	@Implementation
	protected static void modifyforshouchonglibao(boolean isBuy, int RMB) {
		calls.add("modifyforshouchonglibao " + isBuy + " " + RMB);
	}

	@Implementation
	protected static void modifyforpassreward(boolean flag, int nReward) {
		calls.add("modifyforpassreward " + flag + " " + nReward);
	}

	/**
	 * In PayServicesTest's expected lists this entry comes first and resumeTimeProgess last,
	 * around the packs call.
	 */
	@Implementation
	protected static void pauseTimeProgess() {
		calls.add("pauseTimeProgess");
	}

	@Implementation
	protected static void resumeTimeProgess() {
		calls.add("resumeTimeProgess");
	}
}
