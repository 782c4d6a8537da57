// Stand-in for the host platform: the registered code types.
package com.fenvoza.platform;

import com.fenvoza.framework.extend.AbstractExtendService;

public class CodeService extends AbstractExtendService<FixedCodeType> {
	public static CodeService getInstance() {
		return findInstance(CodeService.class);
	}
}
