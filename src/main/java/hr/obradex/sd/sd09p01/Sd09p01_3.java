/*
 * Shows a form for booking automatic payments, where the user enters a symbol, an indicator, a
 * posting date, a batch number and a description, and hands them to a ProgressBean that does the
 * work. The bean reaches the form through Spin.off in main. Its property-change events come back
 * to propertyChange on the event thread. A "records" event sizes the bar, disables the Knji`i
 * button and marks the run as working. "value" moves the bar, and "inserted" or "greska" end the
 * run with a count or an error message. The working flag decides whether closing the window or
 * pressing Izlaz cancels the bean or disposes the window.
 */
package hr.obradex.sd.sd09p01;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tindik_ComboSd;
import hr.obradex.util.Tsimbol_ComboSd;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Also the listener for its own ProgressBean, so the same object both starts runs and shows their
 * progress.
 */
public class Sd09p01_3 extends MyJFrame implements PropertyChangeListener{
  public  String w_prghelp = "Sd09p01_3";
  public  String helpDirectory = "";
  public  String databaseDirectory = "";
  public  String sNameOfPdf = "";
  public  String acrobatpath = "";
  public  String pdfDirectory = "";
  public  String dbDriver = "";
  public  String dbUrl = "";
  public  String dbUser = "";
  public  String dbPassword = "";
  public  String dateFormat = "";

  public  String naziv_liste = "Automatske_uplate_SD_";

  /**
   * Self-reference set in the constructor.
   */
  public  Sd09p01_3 frame;
  public  Sd09p01 parent;

  /**
   * Positional run parameters copied from args[0..5]; the "0" defaults last only until the
   * constructor overwrites them.
   */
  public  String p_poduzece="0", p_nivo="0", p_skladiste="0",
                  p_trgovina="0", p_godina="0", p_status="0";
  public  String p_operater = "";

  public  JLabel poruka;

  public  Tsimbol_ComboSd Csimbol;
  public  Tindik_ComboSd Cindik;
  public  JFormattedTextField w_simbol, w_indik,
                           w_temelj;
  private JFormattedTextField w_datumk;
  public  JBTextArea w_opis;
  public  final JButton wknjizi   = new JButton(Fun.Convert("Knji`i"));
  private JProgressBar progressBar;
  public  ProgressBean progressBean;
  /**
   * True from the "records" event until "inserted" or "greska"; the close handler and Izlaz read
   * it to choose between cancelling and disposing.
   */
  boolean working=false;

  /**
   * args must hold at least seven elements (indexes 0 to 6), or the copies below throw
   * ArrayIndexOutOfBoundsException before the window exists.
   */
  public Sd09p01_3(String[] args, ProgressBean progress, Sd09p01 prnt) {
    setTitle(Fun.Convert("Knji`enje automatskih uplata"));
    frame = this;
	parent = prnt;
	progressBean = progress;  
    // Registered before any run can start, so no event from the bean is missed.
    progressBean.addPropertyChangeListener(this);

	p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // A failure to load the settings is only printed, and construction goes on to the lookups
    // below.
    try{
	    IniXml.IniXml();
	}catch(Exception ep){
	   	ep.printStackTrace();
	}

    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    // This pattern drives the w_datumk formatter, so the date text later sent as par[9] follows
    // it; dd/MM/yyyy is used when no option is set.
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


	addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent e){
	    // Unlike Izlaz, closing the window cancels a running job and still disposes the window.
	    if (working) progressBean.cancel();	  
        setVisible(false);
        dispose();
      }
    });

       // "#0" and "###0" both accept whole numbers only, with no grouping, so the fields send
       // plain digits.
       DecimalFormat simbol  = new DecimalFormat("#0");
       DecimalFormat temelj  = new DecimalFormat("###0");

       w_simbol  = new JFormattedTextField( simbol );
       w_indik   = new JFormattedTextField( simbol );
       w_datumk  = new JFormattedTextField( new SimpleDateFormat(dateFormat) );
       w_temelj  = new JFormattedTextField( temelj );
       w_opis	 = new JBTextArea(3,25);
       w_opis.setLineWrap(false);
       w_opis.setText("");
       JScrollPane opis_pane = new JScrollPane(w_opis);

    progressBar = new JProgressBar();
    progressBar.setValue(0);
    progressBar.setStringPainted(true);

       // Each combo is bound to its text field; the indicator list is also narrowed by company,
       // year and shop.
       Csimbol = new Tsimbol_ComboSd(w_simbol,15, p_poduzece);
       Cindik  = new Tindik_ComboSd(w_indik,15, p_poduzece, p_godina, p_trgovina);

       // The fields start at zero and the current date, so a run started without edits sends "0"
       // for symbol, indicator and batch.
       w_simbol.setValue(new Integer(0));
       w_indik.setValue(new Integer(0));
       w_datumk.setValue( new Date() );
       w_temelj.setValue(new Integer(0));

       final JLabel l_simbol   = new JLabel(Fun.Convert("Simbol"));
	   final JLabel l_indik    = new JLabel(Fun.Convert("Indikator"));
	   final JLabel l_datumk   = new JLabel(Fun.Convert("Datum knj."));
	   final JLabel l_temelj   = new JLabel(Fun.Convert("Temeljnica"));
	   final JLabel l_opis     = new JLabel(Fun.Convert("Opis"));

	   l_simbol.setLabelFor(w_simbol);
	   l_indik.setLabelFor(w_indik);
	   l_datumk.setLabelFor(w_datumk);
	   l_temelj.setLabelFor(w_temelj);
	   l_opis.setLabelFor(w_opis);

	   w_simbol.setToolTipText(Fun.Convert("[ifra simbola"));
	   w_indik.setToolTipText(Fun.Convert("Indikator"));
	   w_datumk.setToolTipText(Fun.Convert("Datum knji`enja"));
	   w_temelj.setToolTipText(Fun.Convert("Broj temeljnice (broj izvoda)"));
	   w_opis.setToolTipText(Fun.Convert("Opis"));

	   w_simbol.setColumns(2);
	   w_indik.setColumns(2);
	   w_datumk.setColumns(6);
	   w_temelj.setColumns(4);

    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension (490, 20));

    JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
	JButton whelp   = new JButton(Fun.Convert("Pomo\u0107"));
    whelp.setMnemonic(KeyEvent.VK_P);
	wizlaz.setMnemonic(KeyEvent.VK_I);
	wknjizi.setMnemonic(KeyEvent.VK_K);

    //FORMA
    JPanel textControlsPane = new JPanel();
    // XmFormLayout resolves each name here against the string keys given to add below, so renaming
    // a component means changing both places.
    String constraints[] = {
      "l_simbol.top=form.top+20"
     ,"l_simbol.left=form.left+20"
     ,"w_simbol.vcenter=l_simbol.vcenter"
     ,"w_simbol.left=w_temelj.left"
     ,"Csimbol.vcenter=l_simbol.vcenter"
     ,"Csimbol.left=w_simbol.right+8"
     ,"Csimbol.right=form.right-20"
     ,"l_indik.top=l_simbol.bottom+12"
     ,"l_indik.left=l_simbol.left"
     ,"w_indik.vcenter=l_indik.vcenter"
     ,"w_indik.left=w_simbol.left"
     ,"Cindik.vcenter=l_indik.vcenter"
     ,"Cindik.left=w_indik.right+8"
     ,"Cindik.right=Csimbol.right"
     ,"l_datumk.top=l_indik.bottom+12"
     ,"l_datumk.left=l_simbol.left"
     ,"w_datumk.vcenter=l_datumk.vcenter"
     ,"w_datumk.left=w_simbol.left"
     ,"l_temelj.top=l_datumk.bottom+12"
     ,"l_temelj.left=l_simbol.left"
     ,"w_temelj.vcenter=l_temelj.vcenter"
     ,"w_temelj.left=l_temelj.right+8"
     ,"l_opis.top=l_temelj.bottom+12"
     ,"l_opis.left=l_simbol.left"
     ,"opis_pane.top=l_opis.top"
     ,"opis_pane.left=w_simbol.left"
     ,"opis_pane.right=Csimbol.right"
     ,"opis_pane.bottom=progressBar.top-6"
     ,"progressBar.left=l_opis.left"
     ,"progressBar.right=opis_pane.right"
     ,"progressBar.bottom=por.top-10"
	 ,"por.bottom=wizlaz.top-4"
	 ,"por.hcenter=form.hcenter"
     ,"wizlaz.bottom=form.bottom-8"
     ,"wizlaz.hcenter=form.hcenter"
	 ,"wknjizi.bottom=wizlaz.bottom"
     ,"wknjizi.top=wizlaz.top"
     ,"wknjizi.right=wizlaz.left-4"
     ,"whelp.bottom=wizlaz.bottom"
     ,"whelp.top=wizlaz.top"
	 ,"whelp.left=wizlaz.right+4"
    };

	XmFormLayout mfm =  new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);

	// These keys must match the constraint names above exactly.
	textControlsPane.add( "l_simbol", l_simbol);
	textControlsPane.add( "w_simbol", w_simbol);
    textControlsPane.add( "Csimbol", Csimbol);
    textControlsPane.add( "l_indik", l_indik);
	textControlsPane.add( "w_indik", w_indik);
	textControlsPane.add( "Cindik", Cindik);
	textControlsPane.add( "l_datumk", l_datumk);
	textControlsPane.add( "w_datumk", w_datumk);
    textControlsPane.add( "l_temelj", l_temelj);
	textControlsPane.add( "w_temelj", w_temelj);
	textControlsPane.add( "l_opis", l_opis);
	textControlsPane.add( "opis_pane", opis_pane);
    textControlsPane.add( "progressBar", progressBar);
	textControlsPane.add( "por", por);
	textControlsPane.add( "wknjizi", wknjizi);
	textControlsPane.add( "wizlaz", wizlaz);
    textControlsPane.add( "whelp", whelp);

//SLU[AJI

wknjizi.addActionListener(new ActionListener(){
  public void actionPerformed(ActionEvent e){
	//Parametri za proceduru  	
    String[] par = {"0","0","0","0","0","0","0","","","","",""};
	par[0] = p_poduzece;
	par[1] = p_nivo;
	par[2] = p_skladiste;
	par[3] = p_trgovina;
	par[4] = p_godina;
	par[5] = p_status; 
	
    try{	
	 	par[6] = p_operater;
	 	par[7] = w_simbol.getText().trim();
		par[8] = w_indik.getText().trim();
        // Not trimmed; the text is whatever the date formatter currently shows.
        par[9] = w_datumk.getText();
		par[10] = w_temelj.getText().trim();
        par[11] = w_opis.getText().trim();
		// The message and bar are reset before starting, so the output of an earlier run does not
		// stay visible.
		poruka.setText(Fun.Convert(" "));
		progressBar.setValue(0);
		// Any exception from start is only printed; the bar and button state are left as set
		// above.
		progressBean.start(par);
	}
	catch (Exception ex) {
	 	ex.printStackTrace();
	}
  }
});

wizlaz.addActionListener(new ActionListener(){
  public void actionPerformed(ActionEvent e){
	// While a run is active, Izlaz only cancels it; the window stays open until Izlaz is pressed
	// again once working is false.
	if (working)
		progressBean.cancel();
	else {
        setVisible(false);
        dispose();
	}	
  }
});

whelp.addActionListener(new ActionListener(){
  public void actionPerformed(ActionEvent A){
    String[] ppp  = new String[1];
    // Builds the help path helpDirectory/Sd09p01_3.pdf and passes it to Fun.run.
    ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
    try{
      Fun.run(ppp);
    }catch(Exception e){
      e.printStackTrace();
    }

  }
});

//KRAJ

    setContentPane(textControlsPane);
    // Fixed 500x350 size, matching the 490-wide message panel.
    setSize(500,350);
    Fun.center(this);
    setVisible(true);
  }

  // ova metoda se izvode kada progress bean VRATI svoja stanja
  public void propertyChange(PropertyChangeEvent evt) {
    // Fails fast if an event arrives off the event thread, because every branch below touches
    // Swing components.
    Assert.isEDT();
    String evname = evt.getPropertyName();
    if ("records".equals(evname)) {
      // The event value must be a Long; the cast to int keeps only the low 32 bits for counts
      // above Integer.MAX_VALUE.
      long rec = ((Long)evt.getNewValue()).longValue();
      progressBar.setMaximum((int)rec);
      // Posting stays disabled once a run reports its record count, so a second start cannot
      // overlap it.
      wknjizi.setEnabled(false);
      working = true;
    }
    if ("value".equals(evname)) {
      long status = ((Long)evt.getNewValue()).longValue();
      progressBar.setValue((int)status);
    }
    if ("inserted".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      progressBar.setValue((int)ins);
      poruka.setForeground(Color.green.darker());
      // The final count fills the bar and is worded through Padez.
      poruka.setText(Fun.Convert(Padez((int)ins)));
      working = false;
	  (parent).pomrefresh();
    }
    if ("greska".equals(evname)) {
      // An error text is shown in red, and the run ends without refreshing the parent.
      String opis = ((String)evt.getNewValue()).toString();
      poruka.setForeground(Color.red);
      poruka.setText(opis);
      working = false;
    }
  }

  /**
   * Picks the word form for the processed count from its last digit and last two digits. For
   * example, 22 gives mod 2 and tens 22, so it takes the first branch. 12 gives mod 2 but tens 12,
   * so it falls to the last branch. 21 takes the second branch, and 11 is sent to the last one.
   * Negative input gives a negative remainder, so it always reaches the last branch.
   */
  public String Padez(int sta) {
    String res = "";
    int mod = sta % 10;
    // the 11..14 exceptions apply to the last two digits
    int tens = sta % 100;
    if ((mod == 2 || mod == 3 || mod == 4) && !(tens >= 12 && tens <= 14) )
      res = "Obra|ene "+sta+" uplate.";
    else if ((mod == 1) && !(tens == 11) )
      res = "Obra|ena "+sta+" uplata.";
    else
      res = "Obra|eno "+sta+" uplata.";
    return res;
  }  

  //--------------------------------------------------
  public static void main(String[] args, Sd09p01 prnt) {
    Sd09p01_3 m = null;
    try {
      // Sets a global Spin default so that listener callbacks from off-EDT beans are delivered
      // back on the event thread.
      Spin.setDefaultOffEvaluator(new ListenerSpinOver());
	  // The worker is built from the same args, and the frame then only sees it through the Spin
	  // proxy.
	  ProgressBean progressBean = new Sd09p01_4(args);
      m  = new Sd09p01_3(args,(ProgressBean)Spin.off(progressBean), prnt);
      m.setVisible(true);
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
      // If construction failed, m is still null, so the dialog opens without an owner window.
      Fun.ErrDialog(m, e.getMessage());
    }
  }
  //--------------------------------------------------
}
