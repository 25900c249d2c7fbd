/*
 * Follows the same flow as the AuthMe listener but for nLogin, on both its login and register
 * events, so a freshly registered player also gets a puzzle. Each handler chooses selector,
 * sequential, or one of the two at random from the Captcha setting, and adds the name to the
 * matching list in Main. When the delay is active, it schedules a kick for a name still listed
 * after the delay.
 */
package teltaNix.Listeners;

import java.util.Random;

import nickultracraft.login.events.LoginEvent;
import nickultracraft.login.events.RegisterEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import teltaNix.Main;
import teltaNix.Menu.Captcha;

public class PlayerLoginnLogin implements Listener {

    @EventHandler
    public void onLogin(LoginEvent e) {
        String type = Main.getInstance().getConfig().getString("Captcha");

        // Lower-casing makes the match ignore case, so "Selector" in the config also picks the
        // selector menu; any other value falls to the random pick.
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
                // An index of 0 picks sequential and 1 picks selector, so each is equally likely.
                int index = random.nextInt(2);

                if (index == 0) {
                    new teltaNix.Menu.Sequential.Captcha(e.getPlayer());
                    Main.getInstance().getPlayersSequential().add(e.getPlayer().getName());
                } else if (index == 1) {
                    new Captcha(e.getPlayer());
                    Main.getInstance().getPlayersSelector().add(e.getPlayer().getName());
                }
        }

        // Delay.Delay is read as seconds; the task below multiplies it by 20 to get ticks.
        int delay = Main.getInstance().getConfig().getInt("Delay.Delay");
        boolean active = Main.getInstance().getConfig().getBoolean("Delay.Active Delay");
        String msg = Main.getInstance().getConfig().getString("Messages.Kick.Delay").replace('&', '§');

        if (active == false) {
            return;
        }

        // The task runs on the server thread after the wait and does nothing if the name has
        // already left both lists.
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

    @EventHandler
    public void onRegister(RegisterEvent e) {
        String type = Main.getInstance().getConfig().getString("Captcha");

        // The same three-way choice as onLogin; a player is added to exactly one list per event.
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

        // With 20 ticks per second, a Delay of 10 gives 200 ticks before the still-listed check
        // runs.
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
