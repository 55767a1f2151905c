package filters

/**
 * Keys of the planner's tabs. Event keys are the filters EventRepository understands ("all" and
 * any other unknown key mean every upcoming event that is not done); guest keys select all guests
 * (index 0) or the guests of group 1 to 4 (index 1 to 4). Page titles equal the event keys,
 * because the pages pass their title on as the filter.
 */
object FilterConstants {
    @JvmField
    val instance: FilterConstants = this

    /** Event tabs; the last one counts every upcoming event. */
    val filterKeys = arrayOf("today", "tomorrow", "month", "year", "all")

    val filterLabels = arrayOf("Today", "Tomorrow", "Month", "Year", "All")

    val primaryFilters: Array<String> get() = filterKeys

    val titles: Array<String> get() = filterKeys

    /** Pages in the tabs; any other page (past, favourite, completed, so_far) reports itself. */
    val sortOptions: Array<String> get() = filterKeys

    /** Guest tabs: all guests, then the groups with id 1 to 4. */
    val filters = arrayOf("all", "Family", "Friends", "Colleagues", "Others")

    val secondaryFilters: Array<String> get() = filters

    fun filters(): List<String> = filterKeys.toList()
}
