// Stand-in for Create's TrainStatus (not served): the messages shown for a train.
package com.simibubi.create.content.trains.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class TrainStatus {
    public final List<StatusMessage> messages = new ArrayList<>();

    public void addMessage(StatusMessage message) {
        messages.add(message);
    }

    public record StatusMessage(Component message) {
    }
}
