/*
 * Guides the user through picking how a VPN/SDP connection is wired into an app, then yields the
 * matching chain of action steps. Two choice steps share one NetModel: the first records the
 * network direction, and its next-step builder refills the second with the start modes allowed for
 * that direction. The second step's builder reads both recorded picks and links freshly built
 * steps from the inner Builder into the chain it returns. Choices are compared by identity, so the
 * Choice instances held in the fields must be the very ones added to the steps.
 */
package com.dingtalk.devkit.solution;

import com.dingtalk.devkit.solution.step.ActionStep;
import com.dingtalk.devkit.solution.step.ChoiceStep;
import com.dingtalk.devkit.solution.step.Step;
import com.dingtalk.devkit.utils.FileUtils;
import com.dingtalk.devkit.utils.JMessenger;
import com.dingtalk.devkit.utils.KitUtils;
import com.dingtalk.devkit.utils.ProjectUtils;
import com.intellij.openapi.project.Project;

public class NetworkSolution extends Solution {

  /**
   * The branches below test these instances with ==, so a new Choice with the same label would
   * never match.
   */
  ChoiceStep.Choice START_H5 = new ChoiceStep.Choice("期望H5/小程序提供入口发起连接");
  ChoiceStep.Choice START_AUTO = new ChoiceStep.Choice("期望App启动时自动连接");
  ChoiceStep.Choice START_SETTING = new ChoiceStep.Choice("期望App内新增设置项入口发起连接");
  ChoiceStep.Choice OUT_IN = new ChoiceStep.Choice("外网访问内网");
  ChoiceStep.Choice IN_OUT = new ChoiceStep.Choice("内网访问外网");

  /**
   * Both picks stay null until the matching step's done action runs; a null pick fails every test
   * below.
   */
  public static class NetModel {
    public ChoiceStep.Choice type = null;
    public ChoiceStep.Choice startType = null;
  }

  private NetModel netModel = new NetModel();
  private Project project;
  /**
   * Bound to this instance, it makes a new step object on each call, so a chain rebuilt after a
   * changed pick shares no step with an earlier one.
   */
  private Builder stepBuilder = new Builder();

  public NetworkSolution(Project project) {
    this.project = project;
    this.title = "接入SDP/VPN网络安全";
    this.documentUrl = "https://alidocs.dingtalk.com/i/nodes/EGd6jK4Nvk3JlR23Ery0WZOP0LawMmQq?nav=spaces&navQuery=spaceId%3D1nRzlAyDo36rXbxZ";

    ChoiceStep<NetModel> typeStep = new ChoiceStep<>(netModel, "选择VPN类型");
    ChoiceStep<NetModel> choiceStep = new ChoiceStep<>(netModel, "选择VPN接入方式");

    typeStep.addChoices(OUT_IN, IN_OUT).setDoneAction(() -> {
      // capture the selected type
      netModel.type = typeStep.getSelectedChoice();
    });

    typeStep.setNextStepBuilder(() -> {
      // Read straight from the step rather than from netModel.type, so this builder does not
      // depend on whether the done action has already run.
      ChoiceStep.Choice choice = typeStep.getSelectedChoice();
      choiceStep.setDoneAction(() -> {
        netModel.startType = choiceStep.getSelectedChoice();
      });
      // The choices are built anew for the type picked, so an earlier pick no longer applies.
      choiceStep.getChoices().clear();
      choiceStep.setSelectIndex(-1);
      // IN_OUT offers only START_AUTO; any other type, including no pick at all, gets all three
      // start modes.
      if (choice == IN_OUT) {
        choiceStep.addChoice(START_AUTO);
      } else {
        choiceStep.addChoices(START_H5, START_AUTO, START_SETTING);
      }
      return choiceStep;
    });

    // Branch order matters: for IN_OUT with START_AUTO the third test fails on the type and
    // control reaches the fourth, giving six steps (login, init, user, event, setting, banner);
    // OUT_IN with START_AUTO stops at the third, giving home, user, event, setting.
    choiceStep.setNextStepBuilder(() -> {
      // out network -> inner network, need to start by H5/APP
      if (netModel.startType == START_H5) {
        // H5, like the setting entry, is only offered for OUT_IN, so neither branch checks the
        // type; each gives its own entry step followed by the user step.
        Step net = stepBuilder.buildJsStep(project, netModel);
        Step user = stepBuilder.buildUserStep(project, netModel);
        net.setNext(user);
        return net;
      } else if (netModel.startType == START_SETTING) {
        // out network -> inner network, need to start by APP Setting Page
        Step setting = stepBuilder.buildSettingStep(project, netModel);
        Step user = stepBuilder.buildUserStep(project, netModel);
        setting.setNext(user);
        return setting;
      } else if (netModel.startType == START_AUTO && netModel.type == OUT_IN) {
        // out network -> inner network, need to start when app launch
        Step home = stepBuilder.buildHomeLifecycleStep(project, netModel);
        Step user = stepBuilder.buildUserStep(project, netModel);
        Step event = stepBuilder.buildEventStep(project, netModel);
        Step setting = stepBuilder.buildSettingStep(project, netModel);
        home.setNext(user);
        user.setNext(event);
        event.setNext(setting);
        return home;
      } else if (netModel.type == IN_OUT) {
        // inner network -> out network, need to start when login
        Step login = stepBuilder.buildLoginStep(project, netModel);
        Step init = stepBuilder.buildInitStep(project, netModel);
        Step user = stepBuilder.buildUserStep(project, netModel);
        Step event = stepBuilder.buildEventStep(project, netModel);
        Step setting = stepBuilder.buildSettingStep(project, netModel);
        Step banner = stepBuilder.buildNetBannerStep(project, netModel);
        login.setNext(init);
        init.setNext(user);
        user.setNext(event);
        event.setNext(setting);
        setting.setNext(banner);
        return login;
      }

      // Reached when startType is null or matches no test with the recorded type, for example
      // OUT_IN with no start mode picked.
      return null;
    });

    // Only the type step is fixed here; every later step is produced by the builders above.
    startStep = typeStep;
  }

  @Override
  public boolean hasSteps() {
    return startStep != null;
  }

  @Override
  public Step getStep() {
    return startStep;
  }

  class Builder {
    /**
     * JSApi模块
     */
    Step buildJsStep(Project project, NetModel netModel) {
      ActionStep<NetModel> jsStep = new ActionStep<>(netModel, "自定义扩展JSAPI");
      jsStep.setDescription("使用JSModule自定义JSAPI（vpn.start，vpn.stop）供前端应用调用");
      jsStep.setAction("添加JsApi", () -> {
        KitUtils.createJsDialog(project);
      });
      return jsStep;
    }

    /**
     * SDK设置项模块
     */
    Step buildSettingStep(Project project, NetModel netModel) {
      ActionStep<NetModel> settingStep = new ActionStep<>(netModel, "添加自定义设置项（可选）");
      settingStep.setDescription("使用设置扩展点（EpSettingMenu）自定义设置项入口，同时建议使用钉钉UI组件（DUIBaseActivity）开发钉钉样式的Activity。");
      settingStep.setAction("添加设置项", () -> {
        KitUtils.createExtensionDialog(project);
      });
      return settingStep;
    }

    /**
     * 事件接收器模块
     */
    Step buildEventStep(Project project, NetModel netModel) {
      ActionStep<NetModel> eventStep = new ActionStep<>(netModel, "监听APP登录/登出事件");
      eventStep.setDescription("使用EventReceiver，监听登录/登出/前台/后台事件，在合适的时机重连或断开网络。");
      eventStep.setAction("添加EventReceiver", () -> {
        KitUtils.createEventDialog(project);
      });
      return eventStep;
    }

    /**
     * SDK获取用户策略模块
     */
    Step buildUserStep(Project project, NetModel netModel) {
      // Unlike the other builders it sets no action, so this step only shows its description.
      ActionStep<NetModel> userStep = new ActionStep<>(netModel, "获取员工UserID");
      userStep.setDescription("使用Service： OrgService.getPremiumEmployeeInfo()，并根据员工身份执行不同策略。");
      return userStep;
    }

    /**
     * 首页生命周期
     */
    Step buildHomeLifecycleStep(Project project, NetModel netModel) {
      ActionStep<NetModel> step = new ActionStep<>(netModel, "首页触发网络连接");
      step.setDescription("使用首页生命周期扩展点（HomeLifecyclePlugin），在首页onCreate事件触发VPNService连接。");
      step.setAction("添加首页扩展", () -> {
        KitUtils.createExtensionDialog(project);
      });
      return step;
    }

    /**
     * 登录模块
     */
    Step buildLoginStep(Project project, NetModel netModel) {
      ActionStep<NetModel> step = new ActionStep<>(netModel, "使用登录扩展点");
      step.setDescription("使用登录扩展点（EpLoginNode），添加NodeType.Prepare阶段的节点，在登录时机建立VPN通道。");
      step.setAction("添加登录扩展", () -> {
        KitUtils.createExtensionDialog(project);
      });
      return step;
    }

    /**
     * 网络异常Banner模块
     */
    Step buildNetBannerStep(Project project, NetModel netModel) {
      ActionStep<NetModel> step = new ActionStep<>(netModel, "使用网络异常Banner扩展点（可选）");
      step.setDescription("使用网络异常Banner扩展点（EpNetworkErrBanner）自定义首页网络异常时的提醒条，可配置点击跳转到设置页.");
      step.setAction("添加网络异常Banner", () -> {
        KitUtils.createExtensionDialog(project);
      });
      return step;
    }

    /**
     * 启动模块
     */
    Step buildInitStep(Project project, NetModel netModel) {
      ActionStep<NetModel> step = new ActionStep<>(netModel, "启动时建立连接通道");
      step.setDescription("在应用启动时，onApplicationCreate时间，根据账号登录状态（AccountService获取）建立连接通道。");
      step.setAction("添加启动代码", () -> {
        // Resolves MainBundle.java under the module's Java package path and, when the IDE cannot
        // open it, shows a message instead.
        String bundleClass = FileUtils.join(ProjectUtils.getModuleJavaPackageFilePath(project), "MainBundle.java");
        if (!FileUtils.openFileInIde(project, bundleClass)) {
          JMessenger.showMessage(project, "File not found", "MainBundle.java not found, please view dingtalk document.");
        }
      });
      return step;
    }
  }

}
