/*
 * A plain mutable holder with no constructor logic. The answer text lives in ask, and expanded
 * starts false, so an item begins collapsed until setExpanded(true) is called.
 */
package model;

/**
 * One help-centre item of HelpDataLoader: a question, its answer, and whether the answer is shown.
 */
public class RewardAdLoader {
    private String question;
    private String ask;
    private boolean expanded;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
