/*
 * A modal dialog gathers the account, symbol, document number, posting date and description for a
 * new document and hands them, with seven working parameters taken from args, to a ProgressBean
 * that does the work. main builds that bean and wraps it with Spin.off, so start and cancel run
 * off the event thread. It then constructs the dialog, which registers itself as the bean's
 * property listener. The bean reports back through the "records", "value", "inserted" and "greska"
 * property events, which drive the progress bar, the message label, the working flag and the
 * button state. On "inserted" the parent form is refreshed.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tsimbol_ComboSk;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Modal because super is called with true. It implements PropertyChangeListener so it can
 * subscribe to the bean passed into the constructor.
 */
public class Sk06p37_1 extends JDialog implements PropertyChangeListener {

  /**
   * Used only to build the help file path helpDirectory + "/" + w_prghelp + ".pdf" in the help
   * button handler.
   */
  public String w_prghelp = "Sk06p37_1";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String dateFormat = "";

  /**
   * Owner of the modal dialog. It also supplies the initial account through w_konto and is
   * refreshed through pomrefresh after a successful run.
   */
  public Sk06p37 parent;

  // radni parametri
  public String p_poduzece = "0";
  /**
   * These defaults are overwritten from args[0..6] in the constructor and passed unchanged as
   * par[0..6]. args therefore needs at least seven entries, or the constructor throws
   * ArrayIndexOutOfBoundsException.
   */
  public String p_nivo     = "0";
  public String p_skladiste= "0";
  public String p_trgovina = "0";
  public String p_godina   = "0";
  public String p_status   = "0";
  public String p_operater = "";

  protected JLabel poruka;

  public JTextArea        w_opis;

  private JFormattedTextField ws_konto;
  private Tkonto_ComboSk Cskonto;
  private JFormattedTextField ws_simbol;
  public Tsimbol_ComboSk Cssimbol;
  private JFormattedTextField ws_temelj;
  private JFormattedTextField w_datumk;

  /**
   * Disabled when a run starts and re-enabled only on "greska" or if start throws. After
   * "inserted" it stays disabled, so one dialog completes at most one successful run.
   */
  final JButton wknjizi = new JButton(Fun.Convert("Kreiraj storno temeljnicu"));
  private JProgressBar  progressBar;
  private ProgressBean  progressBean;

  /**
   * Set to true on "records" and back to false on "inserted" or "greska". Between a click and the
   * first "records" event it is still false, so Izlaz would close rather than cancel.
   */
  boolean working = false;

  /************************************************************************************************************
   * Konstruktor
   ************************************************************************************************************/

  public Sk06p37_1(String[] args, ProgressBean progress, Sk06p37 prnt) {

    super(prnt,"Storno temeljnica",true);

    // maticna forma
    parent = prnt;

    // inicijalizacija progressBeana
    progressBean = progress;
    // Registration happens here, before the button handler can call start, so every event the bean
    // fires reaches propertyChange.
    progressBean.addPropertyChangeListener(this);

    // parametri
    this.p_poduzece = args[0];
    this.p_nivo = args[1];
    this.p_skladiste = args[2];
    this.p_trgovina = args[3];
    this.p_godina = args[4];
    this.p_status = args[5];
    this.p_operater = args[6];

    // A failure to load the settings is only printed, and construction continues with the option
    // reads below.
    try   {
      IniXml.IniXml();
    }
    catch(Exception ep) {
      ep.printStackTrace();
    }

    this.helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    this.databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    this.pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    this.acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    this.dbDriver = IniXml.opcije.get("dbDriver","N/A");
    this.dbUrl = IniXml.opcije.get("dbUrl","N/A");
    this.dbUser = IniXml.opcije.get("dbUser","N/A");
    this.dbPassword = IniXml.opcije.get("dbPassword","N/A");
    // This pattern both parses w_datumk and formats the text later sent as par[10]. It defaults to
    // dd/MM/yyyy when the option is absent.
    this.dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    // Closing through the window frame always calls cancel, even when no run was started, and then
    // disposes the dialog.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e)
      {
        progressBean.cancel();
        dispose();
      }
    });

    // These patterns have no grouping separator, so getText on the fields yields plain digits for
    // par[7..9].
    DecimalFormat simbol     = new DecimalFormat("#0");
    DecimalFormat temelj     = new DecimalFormat("###0");
    DecimalFormat konto      = new DecimalFormat("#####0");

    this.ws_konto       = new JFormattedTextField(konto);
    this.Cskonto        = new Tkonto_ComboSk(ws_konto,15,this.p_poduzece);
    this.ws_simbol      = new JFormattedTextField(simbol);
    this.Cssimbol       = new Tsimbol_ComboSk(ws_simbol,15,this.p_poduzece);
    this.ws_temelj      = new JFormattedTextField(temelj);
    this.w_opis         = new JTextArea(3, 45);
    w_opis.setLineWrap(false);
    w_opis.setText("");
    JScrollPane opis_pane = new JScrollPane(w_opis);
    this.w_datumk       = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));

    this.progressBar    = new JProgressBar();
    progressBar.setValue(0);
    progressBar.setStringPainted(true);

    // new Integer throws NumberFormatException if the parent's text is not an integer, for example
    // when it is empty. That aborts construction, and main catches it.
    this.ws_konto.setValue(new Integer(this.parent.w_konto.getText()));
    this.ws_simbol.setValue(new Integer(0));
    this.ws_temelj.setValue(new Integer(0));
    // The posting date starts as the current date.
    this.w_datumk.setValue(new Date());

    JLabel ls_konto            = new JLabel(Fun.Convert("Konto"));
    JLabel ls_simbol           = new JLabel(Fun.Convert("Simbol"));
    JLabel ls_temelj           = new JLabel(Fun.Convert("Temeljnica"));
    JLabel l_opis              = new JLabel(Fun.Convert("Opis"));
    JLabel l_datumk            = new JLabel(Fun.Convert("Datum knj."));

    ls_konto.setLabelFor(ws_konto);
    ls_simbol.setLabelFor(ws_simbol);
    ls_temelj.setLabelFor(ws_temelj);
    l_opis.setLabelFor(w_opis);
    l_datumk.setLabelFor(w_datumk);

    this.ws_konto.setToolTipText(Fun.Convert("[ifra konta storno temeljnice"));
    this.ws_simbol.setToolTipText(Fun.Convert("[ifra simbola storno temeljnice"));
    this.ws_temelj.setToolTipText(Fun.Convert("Broj storno temeljnice"));
    this.w_opis.setToolTipText(Fun.Convert("Opis"));
    this.w_datumk.setToolTipText(Fun.Convert("Datum knji`enja"));

    // The account cannot be edited here: both the field and the first child of its combo are
    // disabled, so the value always comes from the parent.
    this.ws_konto.setEnabled(false);
    this.Cskonto.getComponent(0).setEnabled(false);

    this.ws_konto.setColumns(6);
    this.ws_simbol.setColumns(2);
    this.ws_temelj.setColumns(4);
    this.w_datumk.setColumns(6);

    poruka = new JLabel("");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    this.poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490,20));

    final JButton wizlaz    = new JButton(Fun.Convert("Izlaz"));
    final JButton whelp  =  new JButton(Fun.Convert("Pomo\u0107"));

    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    this.wknjizi.setMnemonic(KeyEvent.VK_K);

    JPanel textControlsPane = new JPanel();

    // Each name on the left must match a name given to textControlsPane.add below. Account, symbol
    // and date fields line up on ws_temelj.left, which is ls_temelj.right+8.
    String constraints[] = {
        "ls_konto.top=form.top+20",
        "ls_konto.left=form.left+10",
        "ws_konto.vcenter=ls_konto.vcenter",
        "ws_konto.left=ws_temelj.left",
        "Cskonto.vcenter=ls_konto.vcenter",
        "Cskonto.left=ws_konto.right+8",
        "Cskonto.right=form.right-10",
        "ls_simbol.top=ls_konto.bottom+12",
        "ls_simbol.left=ls_konto.left",
        "ws_simbol.vcenter=ls_simbol.vcenter",
        "ws_simbol.left=ws_temelj.left",
        "Cssimbol.vcenter=ls_simbol.vcenter",
        "Cssimbol.left=Cskonto.left",
        "Cssimbol.right=Cskonto.right",
        "ls_temelj.top=ls_simbol.bottom+12",
        "ls_temelj.left=ls_simbol.left",
        "ws_temelj.vcenter=ls_temelj.vcenter",
        "ws_temelj.left=ls_temelj.right+8",
        "l_datumk.top=ls_temelj.bottom+12",
        "l_datumk.left=ls_simbol.left",
        "w_datumk.vcenter=l_datumk.vcenter",
        "w_datumk.left=ws_simbol.left",
        "l_opis.top=l_datumk.bottom+12",
        "l_opis.left=ls_simbol.left",
        "opis_pane.top=l_opis.top",
        "opis_pane.left=ws_simbol.left",
        "opis_pane.right=Cssimbol.right",
        "por.bottom=wizlaz.top-4",
        "por.hcenter=form.hcenter",
        "wizlaz.bottom=form.bottom-8",
        "wizlaz.hcenter=form.hcenter+45",
        "wknjizi.bottom=wizlaz.bottom",
        "wknjizi.top=wizlaz.top",
        "wknjizi.right=wizlaz.left-4",
        "whelp.bottom=wizlaz.bottom",
        "whelp.top=wizlaz.top",
        "whelp.left=wizlaz.right+4"
    };

    XmFormLayout mfm = new XmFormLayout(constraints);

    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(800, 600));

    textControlsPane.add("ls_konto",	ls_konto);
    textControlsPane.add("ws_konto",  ws_konto);
    textControlsPane.add("Cskonto",	  Cskonto);

    textControlsPane.add("ls_simbol", ls_simbol);
    textControlsPane.add("ws_simbol", ws_simbol);
    textControlsPane.add("Cssimbol",  Cssimbol);

    textControlsPane.add("ls_temelj", ls_temelj);
    textControlsPane.add("ws_temelj", ws_temelj);

    textControlsPane.add("l_datumk",  l_datumk);
    textControlsPane.add("w_datumk",  w_datumk);

    textControlsPane.add("l_opis",    l_opis);
    textControlsPane.add("opis_pane", opis_pane);

    textControlsPane.add("por",       por);
    textControlsPane.add("wknjizi", wknjizi);
    textControlsPane.add("wizlaz",    wizlaz);
    textControlsPane.add("whelp",   whelp);

    /************************************************************************************************************
     * Knji`im dokument
     ************************************************************************************************************/

    this.wknjizi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The array has 15 slots but only indexes 0..11 are filled below; 12..14 stay empty
        // strings.
        String[] par = {"0","0","0","0","0","0","","","","","","","","",""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        try {
          par[6] = p_operater;
          par[7] = ws_konto.getText().trim();
          par[8] = ws_simbol.getText().trim();
          par[9] = ws_temelj.getText().trim();
          // Unlike the other fields, the date text is not trimmed. It is sent exactly as formatted
          // with dateFormat.
          par[10] = w_datumk.getText();
          par[11] = w_opis.getText().trim();
          // Disabling before start keeps a second click from starting a parallel run. The catch
          // below re-enables the button if start throws.
          wknjizi.setEnabled(false);
          poruka.setText(Fun.Convert(" "));
          progressBar.setValue(0);
          // Through the Spin proxy this call runs off the event thread. Its progress returns only
          // through propertyChange.
          progressBean.start(par);
        }
        catch(Exception ex) {
          ex.printStackTrace();
          wknjizi.setEnabled(true);
        }
      }
    } );

    // Izlaz iz forme
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // While a run is active, the first click only requests cancellation and the dialog stays
        // open. Otherwise it hides and disposes on a later event-queue turn.
        if (working) {
          progressBean.cancel();
        }
        else {
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              setVisible(false);
              dispose();
            }
          });
        }
      }
    });


    // Help
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        // For example, a helpDirectory of /help gives /help/Sk06p37_1.pdf.
        String[] ppp = new String[] {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    });


    setContentPane(textControlsPane);
    setSize(650,300);
    // setSize must come first because center reads the current width and height.
    center(this);
    // Since the dialog is modal, this call blocks until the dialog is hidden. The constructor
    // returns only after that.
    setVisible(true);
  }

  /**
   * Centres on the screen's centre point, clamping the size to the maximum window bounds. For
   * example, 650x300 around a centre of (960,540) gives x=635 and y=390.
   */
  public void center(JDialog frame) {
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    Point center = ge.getCenterPoint();
    Rectangle bounds = ge.getMaximumWindowBounds();
    int w = Math.min(frame.getWidth(), bounds.width);
    int h = Math.min(frame.getHeight(), bounds.height);
    int x = center.x - w/2, y = center.y - h/2;
    frame.setBounds(x, y, w, h);
    frame.validate();
  }

  /************************************************************************************************************
   * Property change
   ************************************************************************************************************/

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Events are expected on the event thread; the ListenerSpinOver evaluator set in main
		// delivers listener calls there.
		Assert.isEDT();

		String evname;
		evname = evt.getPropertyName();

		// The total record count becomes the bar's maximum, cast from long to int. This marks the
		// run as active.
		if("records".equals(evname)) {
			long rec = ((Long) evt.getNewValue()).longValue();
      progressBar.setMaximum((int) rec);
      wknjizi.setEnabled(false);
      working = true;
    }

		if("value".equals(evname)) {
			long status = ((Long) evt.getNewValue()).longValue();
      progressBar.setValue((int) status);
    }

		// The final processed count fills the bar and the message. The parent refresh is queued on
		// the event thread, and the button remains disabled.
		if("inserted".equals(evname)) {
			long ins = ((Long) evt.getNewValue()).longValue();
      progressBar.setValue((int) ins);
      this.poruka.setForeground(Color.green.darker());
      this.poruka.setText(Fun.Convert(Padez((int) ins)));
      working = false;
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          parent.pomrefresh();
        }
      });
    }

		// The error text is shown in red and the button is re-enabled so the user can retry after
		// correcting input.
		if("greska".equals(evname)) {
			String opis = ((String) evt.getNewValue()).toString();
      this.poruka.setForeground(Color.red);
      this.poruka.setText(opis);
      wknjizi.setEnabled(true);
      working = false;
    }

	} //propertyChange

  /************************************************************************************************************
   * poruka o broju obradjenih stavaka u odgovarajucem padezu
   ************************************************************************************************************/

  public String Padez(int sta) {
    String res = "";
    int mod = sta%10;
    int mod100 = sta%100;
    if ((mod == 2 || mod == 3 || mod == 4) && (mod100 < 12 || mod100 > 14)) {
      res = "Obra|ene "+sta+" stavke.";
    }
    else if (mod == 1 && mod100 != 11) {
      res = "Obra|ena "+sta+" stavka.";
    }
    else {
      res = "Obra|eno "+sta+" stavaka.";
    }
    return(res);
  }

  /************************************************************************************************************
   * Glavna metoda
   ************************************************************************************************************/

	public static void main(String[] args, Sk06p37 prnt) {

		Sk06p37_1 m = null;

		try   {
			// This sets the global Spin evaluator, so listener callbacks from the off-thread bean
			// are delivered back on the event thread.
			Spin.setDefaultOffEvaluator(new ListenerSpinOver());

      // The worker bean receives the same args and parent as the dialog.
      ProgressBean progressBean = new Sk06p37_2(args, prnt);
      progressBean = (ProgressBean)Spin.off(progressBean);

      m = new Sk06p37_1(args,progressBean,prnt);
      // The constructor has already shown the modal dialog and returned after it closed. The close
      // paths that dispose it leave isDisplayable false, so this does not reopen it.
      if (m.isDisplayable()) {
        m.setVisible(true);
      }
		}
		catch(Exception e)   {
			e.printStackTrace();
			System.out.println("Error in main");
      // Shown with no owner window; the message is whatever the exception carries.
      Fun.ErrDialog(null,e.getMessage());
		}
	}
}
