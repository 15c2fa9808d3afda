/*
 * Lists the known task statuses, defines terminated and completed subsets of them, and resolves
 * ids to statuses with an unknown fallback.
 */
package ru.sollatro.tkoonline.model.local

val taskStatuses = setOf<ITaskStatus>(
    NoTaskStatus,
    ClearedTaskStatus,
    ClearedWithProblemsTaskStatus,
    WaitingTaskStatus,
    NotVisitedTaskStatus,
    NotClearedTaskStatus
)
/**
 * NotClearedTaskStatus is in this set but not in completedStatuses, so isTerminated and
 * isCompleted give different answers only for that status.
 */
private val terminatedStatuses = setOf<ITaskStatus>(
    ClearedTaskStatus,
    ClearedWithProblemsTaskStatus,
    NotClearedTaskStatus
)
private val completedStatuses = setOf<ITaskStatus>(
    ClearedTaskStatus,
    ClearedWithProblemsTaskStatus
)

private val taskStatusesMap = taskStatuses.associateBy { it.statusId }

val ITaskStatus.isTerminated
    get() = this in terminatedStatuses

val ITaskStatus.isCompleted
    get() = this in completedStatuses

fun taskStatusFor(typeId: Int): ITaskStatus {
    return taskStatusesMap[typeId] ?: UnknownTaskStatus(typeId)
}

/**
 * Checks a raw id against the not-cleared id directly, so no status object has to be resolved
 * first.
 */
inline val Int.isCancelStatus
    get() = this == NotClearedTaskStatus.statusId
