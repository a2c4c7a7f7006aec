/*
 * Shows a Swing form that collects a year, a range of processing numbers, a worker code and a flag
 * for zero-amount months, then hands them to Od12p22_1 to produce the report. The constructor
 * takes seven context values from its arguments, reads settings through IniXml, builds the widgets
 * and places them by name with XmFormLayout. Pressing the print button calls GetParams, which
 * packs the context and the checked input into a twelve-element string array. A BMException from
 * that check is shown in an error dialog. The help button opens a PDF named after the form.
 */
package hr.obradex.od.od12p22;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr1_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od12p22 extends MyJFrame {
  
  /**
   * Base name of the help PDF: the help button puts helpDirectory and a slash in front of it and
   * ".pdf" after it.
   */
  String w_prghelp  = "Od12p22";
  String helpDirectory     = "";
  String databaseDirectory = "";
  String sNameOfPdf        = "";
  String acrobatpath       = "";
  String pdfDirectory      = "";
  String dbDriver          = "";
  String dbUrl             = "";
  String dbUser            = "";
  String dbPassword        = "";
  String dateFormat        = "";
  
  /**
   * Parent for error dialogs raised inside the anonymous listeners, where this would mean the
   * listener rather than the frame.
   */
  JFrame frame; // zbog dijaloga
  
    // zaglavlje
  String p_poduzece  = "0"; // poduzece
  String p_nivo      = "0"; // nivo cijena
  String p_skladiste = "0"; // skladiste
  String p_trgovina  = "0"; // trgovina
  String p_godina    = "0"; // godina
  String p_status    = "0"; // status
  String p_operater  = ""; // sifra operatera --> unos
  
  JLabel      poruka     ;
  
  /**
   * Each combo is built around the text field it sits beside and gets the company code, plus the
   * year for the processing combos, from the startup arguments.
   */
  Tradniko_Combo Cradniko   ;
  Tparmobr1_Combo  odCparmobr ;
  Tparmobr1_Combo  doCparmobr ;
    
  JFormattedTextField  w_godina   ;
  JCheckBox   b_nule      ;
  JFormattedTextField  w_odbrobrad ;
  JFormattedTextField  w_dobrobrad ;
  JFormattedTextField  w_sifrad    ;
  
  /**
   * The arguments must hold at least seven values, in this order: company, price level, warehouse,
   * shop, year, status and operator. Fewer raises ArrayIndexOutOfBoundsException at the first
   * missing index.
   */
  public Od12p22 (String[] args) {
    
    super.setTitle("Listanje IP izvještaja - za banku");
        
    this.frame  = this;    
    p_poduzece   = args[0];
    p_nivo       = args[1];
    p_skladiste  = args[2];
    p_trgovina   = args[3];
    p_godina     = args[4];
    p_status     = args[5];
    p_operater   = args[6];
        
    // A failed settings load is only printed, so the reads below still run. Each read passes its
    // own default as the second argument, "N/A" for paths and "dd/MM/yyyy" for the date format.
    try {
          IniXml.IniXml();
	} catch (Exception ep) {
	    ep.printStackTrace();
    }
  
	helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl             = IniXml.opcije.get("dbUrl", "N/A");;
	dbUser            = IniXml.opcije.get("dbUser", "N/A");;
	dbPassword        = IniXml.opcije.get("dbPassword", "N/A");;
	dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");;
        
    addWindowListener(new WindowAdapter() {
	   public void windowClosing(WindowEvent e) {
	   }
	});
	    // These patterns have no decimal part and no grouping, so the fields show whole numbers
	    // only: 1234 appears as 1234, not 1,234.
	    DecimalFormat f_godina = new DecimalFormat("###0");
	    DecimalFormat f_brobrad = new DecimalFormat("#####0");
	    DecimalFormat f_sifrad = new DecimalFormat("###0");
	    
	    w_godina = new JFormattedTextField(f_godina); 
	    w_odbrobrad = new JFormattedTextField(f_brobrad);
	    w_dobrobrad = new JFormattedTextField(f_brobrad);
	    w_sifrad = new JFormattedTextField(f_sifrad);
	    
	    // combo box za odbrobrad
	    odCparmobr = new Tparmobr1_Combo(w_odbrobrad, 15, p_poduzece, p_godina);
	    
	    // combo box za dobrobrad
	    doCparmobr = new Tparmobr1_Combo(w_dobrobrad, 15, p_poduzece, p_godina);
	    
	    // combo box za sifu radnika
	    Cradniko = new Tradniko_Combo(w_sifrad, 15, p_poduzece);
	    
	    b_nule = new JCheckBox();
	    
		// The year field starts at the year from args[4]. The processing and worker fields start
		// at 0, so GetParams rejects the processing range until both ends are filled.
		w_godina.setValue(new java.lang.Integer(Fun.Str2Int(p_godina)));
		w_odbrobrad.setValue(new java.lang.Integer(0));
		w_dobrobrad.setValue(new java.lang.Integer(0));
		w_sifrad.setValue(new java.lang.Integer(0));
	    // Zero-amount months are listed by default; GetParams turns a ticked box into "1" at index
	    // 11.
	    b_nule.setSelected(true);
	    
	    JLabel l_godina = new JLabel("Za godinu");
		JLabel l_odbrobrad = new JLabel("Od obrade");
		JLabel l_dobrobrad = new JLabel("Do obrade");
		JLabel l_sifrad = new JLabel("Radnik");
		JLabel l_nule = new JLabel("Ispisivati mjesece sa iznosom 0 ?");
	
	    l_godina.setLabelFor(w_godina);
	    l_odbrobrad.setLabelFor(w_odbrobrad);
	    l_dobrobrad.setLabelFor(w_dobrobrad);
	    l_sifrad.setLabelFor(w_sifrad);
	    l_nule.setLabelFor(b_nule);
		
	    w_godina.setToolTipText("Podaci za godinu ...");
	    w_odbrobrad.setToolTipText("Od broja obrade");
	    w_dobrobrad.setToolTipText("Do broja obrade");
	    w_sifrad.setToolTipText("Šifra radnika - 0 za sve");
	    b_nule.setToolTipText("Ispisivati mjesece sa iznosom 0 ?");
	    
	    w_godina.setColumns(4);
		w_odbrobrad.setColumns(6);
		w_dobrobrad.setColumns(6);
		w_sifrad.setColumns(4);
	    
		// The row of spaces gives the message label some width before any text is set. Its panel
		// has a fixed preferred size of 490 by 20 and sits just above the buttons.
		poruka = new JLabel("                                       ");
	    poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	    poruka.setForeground(java.awt.Color.green.darker());
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	     por.setPreferredSize(new Dimension(490,20));

	    JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
	    
	    whelp.setMnemonic('P');
	    wizlaz.setMnemonic('I');
	    wstampa.setMnemonic('T');
	    
	    JPanel textControlsPane = new JPanel();
	    // Each rule ties an edge or centre of a named component to another component or to the
	    // form, with a pixel offset. The names must match those given to add below. For example,
	    // l_odbrobrad.top=l_godina.bottom+14 puts each input row 14 pixels below the one before
	    // it, and l_nule.left=odCparmobr.left lines the checkbox label up with the combo column.
	    String constraints[] = {
	  	     "l_godina.top=form.top+20",
	  	     "l_godina.left=form.left+20",
	  	     "w_godina.vcenter=l_godina.vcenter",
	  	     "w_godina.left=l_godina.right+8",
	  	     "l_nule.vcenter=l_godina.vcenter",
	  	     "l_nule.left=odCparmobr.left",
	  	     "b_nule.vcenter=l_nule.vcenter",
	  	     "b_nule.left=l_nule.right+8",
	  	     "l_odbrobrad.top=l_godina.bottom+14",
	  	     "l_odbrobrad.left=l_godina.left",
	  	     "w_odbrobrad.vcenter=l_odbrobrad.vcenter",
	  	     "w_odbrobrad.left=w_godina.left",
	  	     "odCparmobr.vcenter=l_odbrobrad.vcenter",
	  	     "odCparmobr.left=w_odbrobrad.right+8",
		  	 "odCparmobr.right=form.right-20",
	  	     "l_dobrobrad.top=l_odbrobrad.bottom+14",
	  	     "l_dobrobrad.left=l_odbrobrad.left",
	  	     "w_dobrobrad.vcenter=l_dobrobrad.vcenter",
	  	     "w_dobrobrad.left=w_odbrobrad.left",
	  	     "doCparmobr.vcenter=l_dobrobrad.vcenter",
	  	     "doCparmobr.left=odCparmobr.left",
	  	     "doCparmobr.right=odCparmobr.right",
	  	     "l_sifrad.top=l_dobrobrad.bottom+14",
	  	     "l_sifrad.left=l_dobrobrad.left",
	  	     "w_sifrad.vcenter=l_sifrad.vcenter",
	  	     "w_sifrad.left=w_godina.left",
		  	 "Cradniko.vcenter=l_sifrad.vcenter",
	  	     "Cradniko.left=w_sifrad.right+8",
	  	     "Cradniko.right=form.right-20",
		     "por.bottom=wizlaz.top-4",
		     "por.hcenter=form.hcenter",
			 "wizlaz.bottom=form.bottom-8",
			 "wizlaz.hcenter=form.hcenter",
			 "wstampa.bottom=wizlaz.bottom",
			 "wstampa.top=wizlaz.top",
			 "wstampa.right=wizlaz.left-4",
			 "whelp.bottom=wizlaz.bottom",
			 "whelp.top=wizlaz.top",
			 "whelp.left=wizlaz.right+4"
			}; 
	  
	    // Every constraint has to be known when the layout is built, before any component is
	    // added.
	    XmFormLayout mfm = new XmFormLayout(constraints);
	    textControlsPane.setLayout(mfm);
	    
	    textControlsPane.add("l_godina",l_godina);
	    textControlsPane.add("w_godina",w_godina);
	    textControlsPane.add("l_nule",l_nule);
	    textControlsPane.add("b_nule",b_nule);
	    textControlsPane.add("l_odbrobrad",l_odbrobrad);
	    textControlsPane.add("w_odbrobrad",w_odbrobrad);
	    textControlsPane.add("odCparmobr",odCparmobr);
	    textControlsPane.add("l_dobrobrad",l_dobrobrad);
	    textControlsPane.add("w_dobrobrad",w_dobrobrad);
	    textControlsPane.add("doCparmobr",doCparmobr);
	    textControlsPane.add("l_sifrad",l_sifrad);
	    textControlsPane.add("w_sifrad",w_sifrad);
	    textControlsPane.add("Cradniko",Cradniko);
	    textControlsPane.add("por",por);
	    textControlsPane.add("wstampa",wstampa);
	    textControlsPane.add("wizlaz",wizlaz);
	    textControlsPane.add("whelp",whelp);
	    
	    // GetParams runs before the report object is created, so a missing year or processing
	    // number stops here and its message appears in a dialog. Any other exception is only
	    // printed. The message label is blanked once Od12p22_1 has been constructed.
	    wstampa.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	    	try {
	    	   Od12p22_1 myprg = new Od12p22_1(GetParams());
		       try {myprg.wait(1);} catch (Exception ie) {}
		       poruka.setText(Fun.Convert(" "));
	    	} catch (BMException ep) {
			   Fun.ErrDialog(frame, ep.getMessage());
		    } catch (Exception ex) {
		       ex.printStackTrace();
		    }
	    }
	  });
	    
	  // Closing through this button hides the frame and then releases its resources.
	  wizlaz.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	    	setVisible(false);
		    dispose();
	    }});
	    
	  whelp.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent event) {

		  String[] ppp = new String[1];
		  // If helpDirectory was absent from the settings, this path becomes "N/A/Od12p22.pdf".
		  ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
		  try {
		    Fun.run(ppp);
		  } catch (Exception e) {
		    e.printStackTrace();
		  }

		}
	  });
	    
	      // The size is set before centring so that Fun.center works with the final 500 by 220
	      // dimensions.
	      setContentPane(textControlsPane);
  	      setSize(500,220);
  	      Fun.center(this);
  	      setVisible(true);
    
  } // kraj konstruktora
  
  /**
   * Index layout of the result: 0 to 6 hold the startup context, 7 the year text, 8 and 9 the
   * start and end processing numbers as typed, 10 the worker code, and 11 "1" when zero-amount
   * months are wanted, otherwise "0".
   */
  public String[] GetParams() throws Exception {

	    // bez provjere
		String[] par = {"0", "0", "0", "0", "0", "0", "0", "", "", "", "", "0"};
	    par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		
	    // obavezne provjere
	    String godina = w_godina.getText().trim();
		// The checks run in field order, so only the first missing value is reported. A year that
		// Fun.Str2Int turns into 0 counts as not entered.
		int igod = Fun.Str2Int(godina);
		par[7] = godina;
		if (igod == 0) throw new BMException("Unesi godinu!");
		
	    String odbrobrad = w_odbrobrad.getText().trim();
		long lbro = Fun.Str2Long(odbrobrad);
		par[8] = odbrobrad;
		if (lbro == 0l) throw new BMException("Unesi početni broj obrade!");
		
		String dobrobrad = w_dobrobrad.getText().trim();
		lbro = Fun.Str2Long(dobrobrad);
		par[9] = dobrobrad;
		if (lbro == 0l) throw new BMException("Unesi završni broj obrade!");
		
		String sifrad = w_sifrad.getText().trim();
		int irad = Fun.Str2Int(sifrad);
		// Unlike the other entries, this stores the number Fun.Str2Int produced rather than the
		// trimmed text. A value of 0 is accepted; the field's tooltip describes 0 as all workers.
		par[10] = ""+irad;
		
		if (b_nule.isSelected()) par[11] = "1";
		
		return par;
  }
  
  /**
   * Entry point when the form is run on its own. The constructor has already made the frame
   * visible.
   */
  public static void main(String[] args){
    Od12p22 m = new Od12p22(args);
    m.setVisible(true);
  }
}
