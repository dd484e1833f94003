/*
 * A tree of dislike feedback reasons parsed from JSON. Each element's "id" and "name" become its
 * fields, and its "options" string is parsed recursively into sub-reasons.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 不喜欢的意见反馈项，树结构
 */
public final class FeedbackReason {

  /**
   * 反馈id
   */
  public String reasonId;
  /**
   * 反馈描述
   */
  public String reasonName;
  /**
   * 反馈的下级选项，为空的话则表明是最后一项
   */
  public List<FeedbackReason> options;

  private FeedbackReason() {
  }

  /**
   * 解析json为意见反馈项列表，下级选项递归解析；解析失败时返回 null
   */
  public static List<FeedbackReason> parseList(String json) {
    try {
      List<FeedbackReason> reasons = new ArrayList<>();
      // A missing "options" key gives "", which cannot be parsed as a JSON array. The exception is
      // caught and returns null, and that null marks a leaf.
      JSONArray optionsArray = new JSONArray(json);
      for (int i = 0, len = optionsArray.length(); i < len; i++) {
        // An element that is not an object gives null here. The next line then throws, and the
        // whole list at this level becomes null.
        JSONObject optionObj = optionsArray.optJSONObject(i);
        FeedbackReason item = new FeedbackReason();

        item.reasonId = optionObj.optString("id");
        item.reasonName = optionObj.optString("name");

        // Recurses on the raw "options" text, so each nesting level is parsed the same way.
        item.options = parseList(optionObj.optString("options"));
        reasons.add(item);
      }
      return reasons;
    } catch (Exception | Error e) {
      e.printStackTrace();
    }
    return null;
  }
}
