/*
 * Derails a train on the server when a bogey of one of its carriages reports a narrow-gauge
 * wrong-side condition. The check is injected at the head of Carriage.travel and is skipped on the
 * client, for trains already derailed, for a null train and for a null graph. Each call advances
 * the bogeys' wrong-side counters, and the first bogey that returns true triggers the derail.
 */
package DaldeNor.Mods.create_dual_guage_track.mixin;

import DaldeNor.Mods.create_dual_guage_track.access.CDGBogeyDerailCheck;

import com.simibubi.create.content.trains.entity.Carriage;
import com.simibubi.create.content.trains.entity.CarriageBogey;
import com.simibubi.create.content.trains.entity.Train;
import com.simibubi.create.content.trains.entity.TrainStatus;
import com.simibubi.create.content.trains.entity.TravellingPoint;
import com.simibubi.create.content.trains.graph.TrackGraph;

import net.createmod.catnip.data.Couple;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Carriage.class)
public abstract class CarriageMixin {

    @Shadow public Train train;
    @Shadow public Couple<CarriageBogey> bogeys;

    @Inject(method = "travel", at = @At("HEAD"))
    private void create_dual_guage_track$derailOnWrongSide(Level level, TrackGraph graph, double distance,
                                 TravellingPoint toFollowForward, TravellingPoint toFollowBackward,
                                 int type, CallbackInfoReturnable<Double> cir) {
        if (level.isClientSide || this.train == null || this.train.derailed || graph == null) return;
        // Returning after the first hit means the second bogey's counter is not advanced on that
        // step.
        for (CarriageBogey bogey : new CarriageBogey[]{this.bogeys.getFirst(), this.bogeys.getSecond()}) {
            // Bogeys that do not implement CDGBogeyDerailCheck never trigger a derail.
            if (bogey instanceof CDGBogeyDerailCheck check && check.cdg$isNarrowOnWrongSide(level, graph)) {
                create_dual_guage_track$derail();
                return;
            }
        }
    }

    /**
     * Cancels navigation first, then returns early if another carriage already derailed the train
     * in the same step.
     */
    private void create_dual_guage_track$derail() {
        this.train.navigation.cancelNavigation();
        if (this.train.derailed) return;
        // Speed is clamped to ±0.5 and reversed, e.g. 1.2 becomes -0.5 and -0.3 becomes 0.3.
        this.train.speed = -Mth.clamp(this.train.speed, -0.5, 0.5);
        this.train.derailed = true;
        // Clearing the graph detaches the train from the track network.
        this.train.graph = null;
        // The status line is a grey dash followed by the translated text in the fixed colour
        // 0xFFD3B4.
        Component message = Component.literal(" - ").withStyle(ChatFormatting.GRAY)
                .append(Component.translatable("create_dual_guage_track.train.status.fell_off")
                        .withStyle(style -> style.withColor(0xFFD3B4)));
        this.train.status.addMessage(new TrainStatus.StatusMessage(message));
    }
}
