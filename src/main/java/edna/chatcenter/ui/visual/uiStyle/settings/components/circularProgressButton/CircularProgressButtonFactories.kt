package edna.chatcenter.ui.visual.uiStyle.settings.components.circularProgressButton

// ChatFlows names the download button's fields as the chat SDK's earlier style API did.

