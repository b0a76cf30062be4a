/*
 * Plain settings that SYAUTH reads. They hold the explanation dialog shown before the system
 * request and the dialog that points to the app's settings after a permanent denial. Nothing is
 * required: SYAUTH passes every unset text to its dialog as null, and both switches default to
 * false.
 */
package com.sygame.permission.api;

/** Texts and switches for the dialogs shown by SYAUTH. */
public class CustomParams {
    private String dialogTitle;
    private String dialogContent;
    /**
     * Label of the explanation dialog's only button, the one that starts the system request.
     */
    private String confirmBtnText;
    private String dialogSettingTitle;
    private String dialogSettingContent;
    /**
     * The settings dialog's negative button; whether it also ends the activity depends on exit.
     */
    private String dialogSettingExitBtnText;
    /**
     * The settings dialog's positive button, which opens this app's details page in system
     * settings.
     */
    private String dialogSettingToBtnText;
    /**
     * When true, the exit button of the settings dialog finishes the activity; when false, it only
     * closes the dialog.
     */
    private boolean exit;
    /**
     * When true, an explanation dialog comes first and only its confirm button starts the system
     * request; when false, the request starts at once.
     */
    private boolean showBefore;

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public String getDialogContent() {
        return dialogContent;
    }

    public void setDialogContent(String dialogContent) {
        this.dialogContent = dialogContent;
    }

    public String getConfirmBtnText() {
        return confirmBtnText;
    }

    public void setConfirmBtnText(String confirmBtnText) {
        this.confirmBtnText = confirmBtnText;
    }

    public String getDialogSettingTitle() {
        return dialogSettingTitle;
    }

    public void setDialogSettingTitle(String dialogSettingTitle) {
        this.dialogSettingTitle = dialogSettingTitle;
    }

    public String getDialogSettingContent() {
        return dialogSettingContent;
    }

    public void setDialogSettingContent(String dialogSettingContent) {
        this.dialogSettingContent = dialogSettingContent;
    }

    public String getDialogSettingExitBtnText() {
        return dialogSettingExitBtnText;
    }

    public void setDialogSettingExitBtnText(String dialogSettingExitBtnText) {
        this.dialogSettingExitBtnText = dialogSettingExitBtnText;
    }

    public String getDialogSettingToBtnText() {
        return dialogSettingToBtnText;
    }

    public void setDialogSettingToBtnText(String dialogSettingToBtnText) {
        this.dialogSettingToBtnText = dialogSettingToBtnText;
    }

    public boolean isExit() {
        return exit;
    }

    public void setExit(boolean exit) {
        this.exit = exit;
    }

    public boolean isShowBefore() {
        return showBefore;
    }

    public void setShowBefore(boolean showBefore) {
        this.showBefore = showBefore;
    }
}
