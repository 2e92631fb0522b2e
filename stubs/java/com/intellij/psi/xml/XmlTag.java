/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface XmlTag extends PsiElement {
    @NotNull
    String getName();

    @NotNull
    String getNamespace();

    @Nullable
    XmlAttribute getAttribute(String qname);

    XmlAttribute setAttribute(String qname, String value);

    @NotNull
    XmlTag[] getSubTags();

    @NotNull
    XmlTagValue getValue();

    XmlTag createChildTag(String localName, String namespace, @Nullable String bodyText, boolean enforceNamespacesDeep);
}
