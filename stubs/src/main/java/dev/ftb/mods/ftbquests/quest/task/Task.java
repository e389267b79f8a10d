// Stand-in for FTB Quests' Task: a quest task with an id and the progress that completes it.
package dev.ftb.mods.ftbquests.quest.task;

public class Task {
    private final long id;
    private final long maxProgress;

    public Task(long id, long maxProgress) {
        this.id = id;
        this.maxProgress = maxProgress;
    }

    public long getId() {
        return id;
    }

    public long getMaxProgress() {
        return maxProgress;
    }
}
