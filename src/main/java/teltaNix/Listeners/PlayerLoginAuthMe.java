/*
 * Starts a puzzle when AuthMe reports a login. The Captcha setting picks which menu class is built
 * for the player and which list in Main receives the name. When the delay is enabled, a scheduled
 * task then kicks the player if the name is still listed once the delay runs out.
 */
package teltaNix.Listeners;

import fr.xephi.authme.events.LoginEvent;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import teltaNix.Main;
import teltaNix.Menu.Captcha;

public class PlayerLoginAuthMe implements Listener {

    @EventHandler
    public void onLogin(LoginEvent e) {
        String type = Main.getInstance().getConfig().getString("Captcha");

        // Any value but "selector" or "sequential" picks one of the two at random; a missing key
        // makes type null and throws here.
        switch (type.toLowerCase()) {
            case "selector":
                new Captcha(e.getPlayer());
                Main.getInstance().getPlayersSelector().add(e.getPlayer().getName());
                break;

            case "sequential":
                new teltaNix.Menu.Sequential.Captcha(e.getPlayer());
                Main.getInstance().getPlayersSequential().add(e.getPlayer().getName());
                break;

            default:
                Random random = new Random();
                // nextInt(2) yields only 0 or 1, so exactly one of the two branches always runs.
                int index = random.nextInt(2);

                if (index == 0) {
                    new teltaNix.Menu.Sequential.Captcha(e.getPlayer());
                    Main.getInstance().getPlayersSequential().add(e.getPlayer().getName());
                } else if (index == 1) {
                    new Captcha(e.getPlayer());
                    Main.getInstance().getPlayersSelector().add(e.getPlayer().getName());
                }
        }

        int delay = Main.getInstance().getConfig().getInt("Delay.Delay");
        boolean active = Main.getInstance().getConfig().getBoolean("Delay.Active Delay");
        String msg = Main.getInstance().getConfig().getString("Messages.Kick.Delay").replace('&', '§');

        if (active == false) {
            return;
        }

        // The delay is in seconds and the scheduler counts ticks at 20 per second, so a Delay of
        // 30 waits 600 ticks; the kick happens only if the puzzle was neither passed nor failed by
        // then, since both outcomes remove the name.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                if (Main.getInstance().getPlayersSelector().contains(e.getPlayer().getName()) || Main.getInstance().getPlayersSequential().contains(e.getPlayer().getName())) {
                    e.getPlayer().kickPlayer(msg);
                    return;
                }
            }
        }, (20 * delay));
    }
}
