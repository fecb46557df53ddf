/*
 * Models an account's rating, its profile and activity achievements and summary rows as
 * serializable data classes, each with a companion parser that builds it from a JSONObject.
 * AccountRating.of parses the three arrays with the nested parsers, then computes the crystal
 * totals for each group from those parsed lists. Every parser logs the offending JSON and rethrows
 * on failure. FAKE builds a fixed sample with the same totals logic.
 */
package com.talvevan.fazonplus.model

import android.util.Log
import com.talvevan.fazonplus.model.core.RichText
import com.talvevan.fazonplus.utils.getJsonArrayOrNull
import org.json.JSONObject
import java.io.Serializable
import unnamed.getStringOrNull
import unnamed.mapJsonArray

/**
 * Holds the rating out of maxRating, each achievement list paired with its GroupInfo totals, and
 * the summaries. The totals come from the lists, not from the JSON.
 */
data class AccountRating constructor(
  val rating: Int,
  val maxRating: Int,
  // достижения
  val profileAchievements: List<ProfileAchievement>,
  val profileAchievementsGroup: GroupInfo,
  val activityAchievements: List<ActivityAchievement>,
  val activityAchievementsGroup: GroupInfo,
  // краткая сводка
  val summaries: List<Summary>
) : Serializable {

  /**
   * gottenCrystals sums starsCount over completed achievements only, while availableCrystals sums
   * it over all of them, so gotten never exceeds available for non-negative star counts.
   */
  data class GroupInfo(val gottenCrystals: Int, val availableCrystals: Int) : Serializable

  data class ProfileAchievement constructor(
    val rank: Int,
    val title: String,
    val description: RichText,
    val starsCount: Int,
    val achieved: Boolean
  ) : Serializable {

    /**
     * All fields are required, because the org.json getX getters throw on a missing key or wrong
     * type.
     */
    companion object : JsonParser<ProfileAchievement> {

      @JvmStatic
      override fun of(json: JSONObject): ProfileAchievement {
        // The catch logs the whole JSON object for diagnosis, then rethrows the same exception, so
        // the caller still sees the failure.
        try {
          return ProfileAchievement(
            rank = json.getInt("rank"),
            title = json.getString("title"),
            description = json.getJSONObject("description").let(RichText.Companion::of),
            starsCount = json.getInt("starsCount"),
            achieved = json.getBoolean("achieved")
          )
        } catch (e: Throwable) {
          Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
          throw e
        }
      }

    }
  }

  data class ActivityAchievement constructor(
    val rank: Int,
    val title: String,
    val description: RichText,
    val starsCount: Int,
    val screen: Screen,
    val status: Status
  ) : Serializable {

    companion object : JsonParser<ActivityAchievement> {

      @JvmStatic
      override fun of(json: JSONObject): ActivityAchievement {
        try {
          // The status match ignores case, so "Achieved" counts as completed. Any other value,
          // such as "pending", becomes NONE. A missing "status" key throws.
          val status =
            if (json.getString("status").equals("achieved", true))
              Status.ACHIEVED(
                lifetime = json.getString("lifetime")
              )
            else
              Status.NONE(
                progress = json.getString("lifetime")
              )

          return ActivityAchievement(
            rank = json.getInt("rank"),
            title = json.getString("title"),
            description = json.getJSONObject("description").let(RichText.Companion::of),
            starsCount = json.getInt("starsCount"),
            screen = Screen.of(json.getStringOrNull("screenKey")),
            status = status
          )
        } catch (e: Throwable) {
          Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
          throw e
        }
      }

    }

    /**
     * Only ACHIEVED counts toward gottenCrystals in the activity group, and the parser checks it
     * with an is-test.
     */
    sealed class Status : Serializable {
      data class NONE(val progress: String) : Status()
      data class ACHIEVED(val lifetime: String) : Status()
    }

    /**
     * screenString is the wire value that Screen.of matches against.
     */
    enum class Screen constructor(val screenString: String) : Serializable {
      NONE("none"),
      UNDEFINED("undefined"),
      MANUALLY_VIEW_TASKS("manual_view_tasks");

      companion object {
        fun of(s: String?): Screen {
          return when {
            // Null or blank input gives NONE. Non-blank input is matched ignoring case, so
            // "MANUAL_VIEW_TASKS" gives MANUALLY_VIEW_TASKS and an unknown key such as "shop"
            // gives UNDEFINED.
            s.isNullOrBlank() -> NONE
            else -> values().find { item -> item.screenString.equals(s, ignoreCase = true) } ?: UNDEFINED
          }
        }
      }
    }
  }

  /**
   * A summary row with no stars of its own, and nothing derives a total from it.
   */
  data class Summary constructor(
    // группа уровня достижения, например: "3 звезды"
    val rank: Int,
    val title: String,
    val description: RichText,
    val achieved: Boolean
  ) : Serializable {
    companion object : JsonParser<Summary> {

      @JvmStatic
      override fun of(json: JSONObject): Summary {
        try {
          return Summary(
            rank = json.getInt("rank"),
            title = json.getString("title"),
            description = json.getJSONObject("description").let(RichText.Companion::of),
            achieved = json.getBoolean("achieved")
          )
        } catch (e: Throwable) {
          Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
          throw e
        }
      }

    }
  }

  /**
   * The top-level parser, which runs each nested parser on its array.
   */
  companion object : JsonParser<AccountRating> {

    @JvmStatic
    override fun of(json: JSONObject): AccountRating {
      try {
        // A missing array yields an empty list instead of an error, and its group totals then come
        // out as 0 and 0.
        val profileAchievements =
          json.getJsonArrayOrNull("profileAchievements")
            ?.mapJsonArray(ProfileAchievement.Companion::of)
            .orEmpty()

        val activityAchievements =
          json.getJsonArrayOrNull("activityAchievements")
            ?.mapJsonArray(ActivityAchievement.Companion::of)
            .orEmpty()

        val summaries =
          json.getJsonArrayOrNull("summaries")
            ?.mapJsonArray(Summary.Companion::of)
            .orEmpty()

        // The lists keep the JSON order and are not sorted by rank. For example, stars 2, 1 and 1
        // with achieved true, true and false give gottenCrystals 3 and availableCrystals 4.
        return AccountRating(
          rating = json.getInt("rating"),
          maxRating = json.getInt("maxRating"),
          profileAchievements = profileAchievements,
          profileAchievementsGroup = GroupInfo(
            gottenCrystals = profileAchievements.filter(ProfileAchievement::achieved).sumBy { it.starsCount },
            availableCrystals = profileAchievements.sumBy { it.starsCount }
          ),
          activityAchievements = activityAchievements,
          activityAchievementsGroup = GroupInfo(
            gottenCrystals = activityAchievements.filter { it.status is ActivityAchievement.Status.ACHIEVED }.sumBy { it.starsCount },
            availableCrystals = activityAchievements.sumBy { it.starsCount }
          ),
          summaries = summaries
        )
      } catch (e: Throwable) {
        Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
        throw e
      }
    }

    /**
     * Built once on first access and then reused. The profile group comes out at 3 of 4 crystals
     * and the activity group at 1 of 1.
     */
    val FAKE: AccountRating by lazy {
      val profileAchievements = listOf(
        ProfileAchievement(
          rank = 0,
          title = "Наличие аватарки",
          description = RichText.ofText("Установите реальную аватарку на вашу\nстраницу в Instagram"),
          starsCount = 2,
          achieved = true
        ),
        ProfileAchievement(
          rank = 1,
          title = "Более 6 постов на странице",
          description = RichText.ofText("Опубликуйте несколько постов на вашей\nстранице, будут учитываться посты сделанные\nза последние 4 месяца"),
          starsCount = 1,
          achieved = true
        ),
        ProfileAchievement(
          rank = 2,
          title = "Привязан email или телефон",
          description = RichText.ofText("Привяжите к вашей странице Instagram\nтелефон или email, чтобы вы смогли\nвосстановить ее в случае чего"),
          starsCount = 1,
          achieved = false
        )
      )

      val activityAchievements = listOf(
        ActivityAchievement(
          rank = 0,
          title = "Выполняйте задания на просмотры",
          description = RichText.ofText("Каждые 60 просмотров (10 минут времени),\nдают вам звезду на 24 часа!"),
          starsCount = 1,
          screen = ActivityAchievement.Screen.MANUALLY_VIEW_TASKS,
          status = ActivityAchievement.Status.ACHIEVED(
            lifetime = "Истекает через: 12 часов"
          )
        )
      )

      val gradeSummaries = listOf(
        Summary(
          rank = 0,
          title = "5 звезд",
          description = RichText.ofText("Скорость заработка 1.2Х (+20%)"),
          achieved = false
        ),
        Summary(
          rank = 1,
          title = "3 звезды",
          description = RichText.ofText("Скорость заработка 1Х"),
          achieved = true
        ),
        Summary(
          rank = 2,
          title = "2 и меньше звезд",
          description = RichText.ofText("Скорость заработка 0.25Х"),
          achieved = false
        )
      )

      // Unlike of, this sorts both achievement lists by rank, and the summaries keep their listed
      // order. The totals use the unsorted lists, which gives the same sums.
      AccountRating(
        rating = 3,
        maxRating = 5,
        profileAchievements = profileAchievements.sortedBy(ProfileAchievement::rank),
        profileAchievementsGroup = GroupInfo(
          profileAchievements.filter(ProfileAchievement::achieved).sumBy(ProfileAchievement::starsCount),
          profileAchievements.sumBy(ProfileAchievement::starsCount)
        ),
        activityAchievements = activityAchievements.sortedBy(ActivityAchievement::rank),
        activityAchievementsGroup = GroupInfo(
          activityAchievements
            .filter { it.status is ActivityAchievement.Status.ACHIEVED }
            .sumBy(ActivityAchievement::starsCount),
          activityAchievements.sumBy(ActivityAchievement::starsCount)
        ),
        summaries = gradeSummaries
      )
    }
  }
}
