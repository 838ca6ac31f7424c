/*
 * run schedules APIConnector.save on a Bukkit asynchronous thread owned by the plugin instance and
 * returns at once, without waiting for the save to finish.
 */
package org.quaravo.UUIDHamster.tasks;

import org.bukkit.scheduler.BukkitRunnable;
import org.quaravo.UUIDHamster.APIConnector;
import org.quaravo.UUIDHamster.UUIDHamster;

public class SaveTask extends AbstractTask {

	@Override
	public void run() {
		new BukkitRunnable() {  
			public void run() {  
				APIConnector.save();
		   }}
		.runTaskAsynchronously(UUIDHamster.getInstance());
	}
}
