/*
 * Builds a Swing window that collects a partner code, a cut-off date and a transaction-type code,
 * checks the two codes against the database, and hands a parameter array to a ProgressBean to do
 * the run. The constructor reads options through IniXml, opens the JDBC connection kept in con,
 * and lays out the controls by name with XmFormLayout. The OK button runs ctrl_simbol, fills par
 * and calls prihvati_sve_butige, which starts the bean. The bean reports back through
 * property-change events, which propertyChange turns into progress-bar updates, log text in w_opis
 * and status messages in poruka. The working flag set by those events decides whether the exit
 * button cancels the run or closes the window.
 */
package hr.obradex.mpvp.vp03p01_e;

import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tcheck_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Implements PropertyChangeListener because the constructor registers this frame on the
 * ProgressBean, so every progress, log and error event from the run arrives in propertyChange.
 */
public class Vp03p01_e extends MyJFrame implements PropertyChangeListener {

	/**
	 * Used only to build the help document path helpDirectory + "/" + "Vp03p01_e" + ".pdf" in the
	 * help button handler.
	 */
	String w_prghelp = "Vp03p01_e";

	/**
	 * Filled from IniXml.opcije in the constructor, with "N/A" as the fallback; dateFormat falls
	 * back to dd/MM/yyyy instead.
	 */
	String helpDirectory = "";
	String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath ="";
    String pdfDirectory ="";
    String dbDriver ="";
    String dbUrl ="";
    String dbUser ="";
    String dbPassword ="";
    /**
     * Used both to parse w_datpri and to format the date passed in par[7], so the run receives the
     * same pattern the field shows.
     */
    String dateFormat ="";

    /**
     * Opened in the constructor and used by Fun.GetChk, ctrl_simbol's lookups and the error
     * dialog; the window-closing handler closes it.
     */
    Connection con;
    Connection dbfcon;

    /**
     * Placeholders that the constructor overwrites from args[0]..args[6].
     */
    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater="";
    String infilename = null;

    JLabel poruka;
    JLabel linija;
    String w_nazpart = "";
    /**
     * Self reference so anonymous listeners can pass the frame as the owner of dialogs.
     */
    Vp03p01_e tf;

    static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp25p13");

    JTextArea w_opis;

    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_datpri;
    public JFormattedTextField w_sifprom;
    public JFormattedTextField w_formula;
    public JFormattedTextField w_file;
	public JFormattedTextField tippart;
 

    
    public Tpartner_Combo  Csifpart;
    public Tvrprom_Combo  Csifprom;   
	public Tcheck_Combo	Ctcheck;
   
 
    
    private JProgressBar progressBar;
    private ProgressBean progressBean;

    /**
     * Set true by the "records" and "inserted" events and false by "greska", "cancelled" and
     * "kraj"; the exit button reads it to choose between cancelling and closing.
     */
    boolean working = false;
    boolean working_cancel = false;

    /**
     * Final so the anonymous listeners can reference it; disabled when a run starts and re-enabled
     * only by a "greska" event or an exception in the OK handler.
     */
    final JButton wobrada = new ok_button();
    JRadioButton butt_test;
    JRadioButton butt_posto; 
    JRadioButton butt_debug; 
    JRadioButton w_b2g; 
    JRadioButton w_b2b; 
    /**
     * Static, so its value is shared by every instance; the constructor sets it from Fun.GetChk
     * using con, the company code, "Mp25p01" and 19.
     */
    public static int w_dali_kontrola_plava=0;
    
    
    /**
     * args must hold at least seven elements; args[6] is read unconditionally, so a shorter array
     * throws ArrayIndexOutOfBoundsException before any control is built.
     */
    public Vp03p01_e(final ProgressBean progress, String[] args) {
/*******************************************************************************
 * Parametri iz Menu-a
 * args[0] = poduzece
 * args[1] = nivo
 * args[2] = skladiste
 * args[3] = trgovina
 * args[4] = godina
 * args[5] = status
 * args[6] = operater
 * 
 *******************************************************************************/	
        super.setTitle(Fun.Convert("Slanje e-računa za poduzetnike"));
  
		tf = this;
        progressBean = progress;

        setSize(800, 650);

        Fun.center(this);

        p_poduzece 	= args[0];	// 0
        p_nivo 		= args[1];  // 1
        p_skladiste = args[2];  // 2
        p_trgovina 	= args[3];  // 3
        p_godina 	= args[4];  // 4
        p_status 	= args[5];  // 5
        p_operater  = args[6];

        // Registered before the run can start, so the bean's first "records" event already reaches
        // propertyChange.
        progressBean.addPropertyChangeListener(this);

        // A failure here is only logged and printed; construction continues to the opcije lookups
        // below.
        try{
            IniXml.IniXml();
        }catch (Exception ep) {
            logger.throwing("Gk13p01", "IniXml()", ep);
            ep.printStackTrace();
        }

        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


        // Loads the driver class by name and connects with the configured URL and credentials; on
        // failure the exception is printed and con stays null, so the later calls that use con get
        // null.
        try {
            String databaseDriverName = dbDriver;
            (Class.forName(databaseDriverName)).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword );//konekcija na bazu

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

        }

        w_dali_kontrola_plava = Fun.GetChk(con,p_poduzece,"Mp25p01",19);

		// Closing the window asks the bean to cancel and then closes con; a close failure,
		// including a null con, is only printed.
		addWindowListener( new WindowAdapter() {
            public void windowClosing( WindowEvent e ) {
			    progressBean.cancel();
 			    try {
				      con.close();

 			    } catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
              }

            }
        });


        // Patterns without a grouping separator, so a code such as 1234 shows as "1234" and not
        // "1,234"; getText() of these fields is concatenated straight into SQL and into par.
        DecimalFormat f_sifra4 = new DecimalFormat("###0"); // bez razdvajaca tisucica
        DecimalFormat f_sifra6 = new DecimalFormat("#####0"); // bez razdvajaca tisucica

		MaskFormatter f_naziv = null;
        MaskFormatter f_file = null;
        MaskFormatter f_formula = null;
				try {
            f_naziv   		    = new MaskFormatter("****************************************");
            f_file   		    = new MaskFormatter("****************************************************************************************************");
            f_formula  			 = new MaskFormatter("****************");

		} catch (Exception e1) {
            e1.printStackTrace();
        }


        // Starts at today's date; the OK handler casts its value to Date, so the field must hold a
        // parsable date when OK is pressed.
        w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datpri.setValue(new Date());
        JLabel l_datpri=new JLabel(Fun.Convert("Do Datuma"));
        w_datpri.setToolTipText(Fun.Convert("Do Datuma do kojeg šalje sve neposlane račune"));
        w_datpri.setColumns(6);


        // Starts at 0, and ctrl_simbol skips the partner lookup when the code is 0.
        w_sifpart = new JFormattedTextField(f_sifra6 );
        w_sifpart.setValue(new Integer( 0 ));
        JLabel l_sifpart=new JLabel(Fun.Convert("[ifra partnera"));
        w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
        w_sifpart.setColumns(6);

        w_sifprom = new JFormattedTextField(f_sifra4 );
        w_sifprom.setValue(new Integer( 0 ));
        JLabel l_sifprom=new JLabel(Fun.Convert("[ifra prometa"));
        w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
        w_sifprom.setColumns(4);

        Csifprom = new Tvrprom_Combo(w_sifprom, 15, p_poduzece);
        Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));

        Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
        Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));

        MaskFormatter f_tippart;		
        try {
          // Each '*' in a MaskFormatter accepts any character, so this mask allows exactly 60
          // characters; on a ParseException the field is built with a null formatter.
          f_tippart  = new MaskFormatter("************************************************************");
		} catch (Exception ep) {
			f_tippart = null;
		};
	    
	    
        tippart = new JFormattedTextField(f_tippart);
	    new JLabel("Tip trgovine ");
	    tippart.setToolTipText("tip trgovine -> Tip partnera u partnerima! (ako je prazno kopira u tekuću trgovinu), više tipova 'a','b','c','d'- NE ZABORAVI APOSTROFE !! ");
	    tippart.setColumns(8);

	    
        poruka=new JLabel("aaaaaaaaaaaaaaaaaaaa ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());

        linija=new JLabel("___________________________________________________________________________________________________________");
        linija.setHorizontalAlignment(JLabel.CENTER);
        linija.setForeground(Color.black.darker());
      
		// Created with the government option selected, then switched so the business option is
		// selected; both are disabled and unfocusable, so the OK handler always puts "0" in
		// par[10] and "1" in par[11].
		w_b2g = new JRadioButton("E-Račun za državu" ,true);
        w_b2b = new JRadioButton("E-Račun za poduzetnika" ,false);
        ButtonGroup group1 = new ButtonGroup();
        group1.add(w_b2g);
        group1.add(w_b2b);
        w_b2g.setSelected(false);
        w_b2b.setSelected(true);
        w_b2g.setFocusable(false); //onemoguci dobijanje fokusa
        w_b2b.setFocusable(false); //onemoguci dobijanje fokusa
        w_b2g.setEnabled(false);
        w_b2b.setEnabled(false);

        
        
        JPanel textControlsPane = new JPanel();
        // polje za poruke obrade
        w_opis = new JTextArea(6,50);
        w_opis.setLineWrap(true);
        w_opis.setEditable(false);
        w_opis.setAutoscrolls(true);
        w_opis.setFont(new Font("Monospaced",Font.PLAIN,12));
        w_opis.setText("");
        JScrollPane opis_pane = new JScrollPane(w_opis);


	    progressBar = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true);

        wobrada.setBorderPainted(false);
        wobrada.setMnemonic('O');
        JButton whelp = new help_button();
        whelp.setBorderPainted(false);
        whelp.setMnemonic('H');
        JButton wcancel = new izlaz_button();
        wcancel.setBorderPainted(false);
        wcancel.setMnemonic('X');
        JButton wstampa = new stampa_button();
        wstampa.setBorderPainted(false);
        wstampa.setToolTipText("Štampa ektana s porukama ");

        wobrada.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                       // Twenty-two slots all start empty; only indexes 0 to 11 are filled below,
                       // the rest reach the bean as "".
                       String[] par={"","","","","","","","","","","","","","","","","","","","","","" };
	        try
	        {
			    poruka.setForeground(Color.green.darker());
			    poruka.setText(" ");

			     // When validation fails, ctrl_simbol has already put a red message in poruka, and
			     // the button stays enabled for another try.
			     if(ctrl_simbol()){
			    
					    par[0] = p_poduzece;
		                par[1] = p_nivo;
		                par[2] = p_skladiste;
		                par[3] = p_trgovina;
		                par[4] = p_godina;
		                par[5] = p_status;
		                par[6] = "Mp25p01_2";
		                par[7] = Fun.FormatDate((Date) w_datpri.getValue(), dateFormat);
		                // The raw text of the code fields is passed, so a partner or transaction
		                // type of 0 reaches the bean as "0".
		                par[8] = w_sifpart.getText();
		                par[9] = w_sifprom.getText();
					    if(w_b2g.isSelected())  par[10] = "1";
					    else par[10] = "0";
					    if(w_b2b.isSelected())  par[11] = "1";
					    else par[11] = "0";

		             	// Disabled before the run starts so a second click cannot start a parallel
		             	// run.
		             	wobrada.setEnabled(false);

		             	prihvati_sve_butige(par);
					}
			    }			    
					 catch (Exception ex){
                	ex.printStackTrace();
                	Fun.ErrDialog(tf, ex.getMessage());
		             	wobrada.setEnabled(true);
            }
            }// kraj actionperformed
        }); //kraj wobrada
        wstampa.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		String[] par={"","","","","","","","","","","" };
        		try
        		{
					 	poruka.setForeground(Color.green.darker());
					 	poruka.setText(" ");
		                String[] ppp = new String[1];
		                {
		                    // The log text is turned into a PDF by FunPDF.string_to_pdf, and its
		                    // return value is handed to Fun.run as the single argument.
		                    ppp[0] = FunPDF.string_to_pdf(w_opis.getText());
		                    Fun.run(ppp);
		                }

        		}
        		catch (Exception ex){
        			ex.printStackTrace();
        			Fun.ErrDialog(tf, ex.getMessage());
        			wobrada.setEnabled(true);
        		}
        	}// kraj actionperformed
        });
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // While a run is active the button only asks the bean to cancel, and the window
                // stays open; once working is false it hides and disposes the frame.
                if (working)
				{
				    progressBean.cancel();
				}
				else
				{
                   setVisible(false);
                   dispose();
                   }
            }
        }); //kraj wcancel
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
		// Help is opened through Fun.run with the path built from helpDirectory and the program
		// name.
		final String[] ppp={helpDirectory+"/"+w_prghelp + ".pdf"};
                try {
		    Fun.run(ppp);
                	}  catch (Exception e) {
                    e.printStackTrace();
        	}
            }
        }); //kraj whelp


		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
        // Each constraint names a component by the key used in the add calls below, and form
        // stands for the panel itself, so renaming a component needs both places changed. The
        // vertical chain is anchored at the bottom: wcancel sits 8 pixels above the form bottom,
        // por above wcancel, progressBar above por, and opis_pane's bottom is tied to
        // progressBar's top, so the log area takes the space left between the radio buttons and
        // the bar.
        String [] constraints = new String [] {
    			     	"l_sifpart.top=form.top+20","l_sifpart.left=form.left+20"
    			    ,	"w_sifpart.top=l_sifpart.top","w_sifpart.left=l_sifpart.right+20"
    			    ,	"Csifpart.top=l_sifpart.top","Csifpart.left=w_sifpart.right+20","Csifpart.right=form.right-20"
    			    ,	"l_datpri.top=l_sifpart.bottom+10","l_datpri.left=form.left+20"
    			    ,	"w_datpri.top=l_datpri.top","w_datpri.right=w_sifpart.right"
    			    ,	"l_sifprom.top=l_datpri.top","l_sifprom.left=Csifpart.left"
    			    ,	"w_sifprom.top=l_sifprom.top","w_sifprom.left=l_sifprom.right+20"
					,	"Csifprom.top=l_sifprom.top","Csifprom.left=w_sifprom.right+20","Csifprom.right=form.right-20"
					,	"w_b2g.top=l_sifprom.bottom+10","w_b2g.left=form.left+20"
					,	"w_b2b.top=w_b2g.top","w_b2b.left=w_b2g.right+20"
					,	"opis_pane.top=w_b2b.bottom+20","opis_pane.left=form.left+20","opis_pane.right=form.right-20","opis_pane.bottom=progressBar.top-6"
					,	"progressBar.left=opis_pane.left","progressBar.right=opis_pane.right","progressBar.bottom=por.top-10"
					,   "por.bottom=wcancel.top-4","por.hcenter=form.hcenter"
		    		,	"wcancel.bottom=form.bottom-8"
		    		,	"wcancel.hcenter=form.hcenter-60"
					,	"wobrada.bottom=wcancel.bottom","wobrada.top=wcancel.top","wobrada.right=wcancel.left-8"
					,	"whelp.bottom=wcancel.bottom","whelp.top=wcancel.top","whelp.left=wcancel.right+8"
					,	"wstampa.bottom=whelp.bottom","wstampa.top=whelp.top","wstampa.left=whelp.right+8"
		};
		 XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));
	

		textControlsPane.add("l_sifpart", l_sifpart);
        textControlsPane.add("w_sifpart", w_sifpart);
        textControlsPane.add("Csifpart", Csifpart);

       	textControlsPane.add("l_datpri", l_datpri);
		textControlsPane.add("w_datpri", w_datpri);

		textControlsPane.add("l_sifprom", l_sifprom);
		textControlsPane.add("w_sifprom", w_sifprom);
        textControlsPane.add("Csifprom", Csifprom);

		textControlsPane.add("w_b2g", w_b2g);
		textControlsPane.add("w_b2b", w_b2b);
        textControlsPane.add("opis_pane", opis_pane);
        textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("wobrada", wobrada);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wstampa", wstampa);
		setContentPane(textControlsPane);
    } //kraj konstruktora


    /**
     * Assert.isEDT requires delivery on the event-dispatch thread. The event names are tested one
     * after another, so each event runs only its matching branch. "records", "value" and
     * "inserted" must carry a Long and the others a String, or the cast throws ClassCastException.
     */
    public void propertyChange(PropertyChangeEvent evt) {
    	
        Assert.isEDT();

        String evname = evt.getPropertyName();

        if ("records".equals(evname))
        {
            long rec = ((Long) evt.getNewValue()).longValue();
            // The record count becomes the bar maximum; the int cast truncates counts above
            // Integer.MAX_VALUE.
            progressBar.setMaximum((int) rec);

            working = true;

		}
        if ("value".equals(evname))
        {
            long status = ((Long) evt.getNewValue()).longValue();
            progressBar.setValue((int) status);
        }

        // "inserted" moves the bar like "value" and also marks the run active, so the exit button
        // cancels instead of closing.
        if ("inserted".equals(evname))
        {
            long ins = ((Long) evt.getNewValue()).longValue();
            progressBar.setValue((int) ins);
            working = true;

        }

        if ("list".equals(evname))
        {
            String line = ((String) evt.getNewValue()).toString();
            w_opis.append(line);
        }
        // The same text is appended to the log and shown in red in poruka, then passed to
        // FunDialog.DaNe_Kontrola_Dialog with the connection and the first seven parameters, the
        // same ones the OK handler sends. The OK button stays disabled afterwards, and working is
        // not changed here.
        if ("greska-500".equals(evname))
        {
            String line = ((String) evt.getNewValue()).toString();
            w_opis.append(line);
            String opis=((String) evt.getNewValue()).toString();
            poruka.setForeground(Color.red);
            poruka.setText(opis);
            String[] par={"","","","","","","","","","","","","","","","","","","","","","" };
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Mp25p01_2";

            FunDialog.DaNe_Kontrola_Dialog(null, opis, con, par);
            wobrada.setEnabled(false);
            working_cancel=true;
        }

        // The only event branch that re-enables the OK button, letting the user correct the input
        // and start again.
        if ("greska".equals(evname)){
            String opis=((String) evt.getNewValue()).toString();
            poruka.setForeground(Color.red);
            poruka.setText(opis);
            working = false;
            wobrada.setEnabled(true);

        }

        // Clears working, so the next exit click closes the window; the OK button is left as it
        // is.
        if ("cancelled".equals(evname))
        {
            working = false;
			working_cancel=true;
        }

         // Normal end of the run clears working but leaves the OK button as it is.
         if ("kraj".equals(evname))
		{
            working = false;
		}
    } // kraj propertychange -a


    /**
     * Opens an AWT load dialog that starts in c:\ with a file pattern built from par; for example
     * ".xml" gives "*.xml.*". The result is the chosen directory concatenated with the chosen file
     * name.
     */
    private String select_File(String par){ //select_File(".xml")
		String result = "";
		try
		{
			FileDialog saveFile = new FileDialog(tf, Fun.Convert("Izaberi dokument"), FileDialog.LOAD);
			saveFile.setDirectory("c:\\");
			saveFile.setFile("*"+(par).trim()+".*");
			saveFile.setVisible(true);
			result = saveFile.getDirectory() + saveFile.getFile();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return result ;

	} //kraj select_File

/**
 * Runs two independent existence checks, one on tpartner and one on tvrprom, each limited to the
 * current company and skipped when its code is 0. It returns true only when both checks pass or
 * are skipped. Example: partner 0 and type 5 with no row in tvrprom gives a red message, focus on
 * w_sifprom and false.
 */
private boolean ctrl_simbol() {
    	
		String sql="";
		Statement stmt_read;
		ResultSet rs;
	

		try
		{
			// The text is trimmed and parsed as an int; non-numeric text throws, and this block's
			// catch only prints it, so validation goes on to the type check.
			if(Integer.parseInt(w_sifpart.getText().trim())!=0)
			{
				 sql = "select sifpart from tpartner where       poduzece = " +  p_poduzece + " and  sifpart   = " +  w_sifpart.getText();
				 stmt_read = con.createStatement();
				 rs = stmt_read.executeQuery(sql);
	
			 		if (rs.next())
					{
						}
				else
				{
					poruka.setForeground(Color.red);
		            poruka.setText(Fun.Convert("Partner ne postoji !! "));
		            w_sifpart.requestFocus();
					// The statement is closed before the early return, because the close after the
					// if block is not reached on this path.
					stmt_read.close();
		            return(false);

				}

				 stmt_read.close();

			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		try
		{
			// Unlike the partner block, an exception here, such as unparsable text or a null con,
			// makes the method return false.
			if(Integer.parseInt(w_sifprom.getText().trim())!=0)
			{
				 sql = "select sifprom from tvrprom where       poduzece = " +  p_poduzece + " and  sifprom   = " +  w_sifprom.getText();
				 stmt_read = con.createStatement();
				 rs = stmt_read.executeQuery(sql);
	
			 		if (rs.next())
					{
			 			}
				else
				{
					poruka.setForeground(Color.red);
		            poruka.setText(Fun.Convert("Vrsta prometa ne postoji !! "));
		            w_sifprom.requestFocus();
					stmt_read.close();
		            return(false);

				}

				 stmt_read.close();
				 
			}

			// Reached when the partner check passed or was skipped and the type check passed or
			// was skipped.
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return(false);
		}



 	}// kraj private ctrl_simbol --a


/**
 * Resets the bar and starts the bean with the parameter array built by the OK handler; it returns
 * true once start returns and false if start throws. The OK handler ignores the result, so after a
 * failure here the button stays disabled.
 */
public boolean prihvati_sve_butige(String[] args){
  
  try {
	  progressBar.setValue(0);
  		progressBean.start(args);
        

	    // Logs the store parameter (args[3]) through Fun.MyDebug after start has returned.
	    Fun.MyDebug("--eof------>"+args[3]);
	    return(true);
	    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return(false);

    }


}// kraj prihvati_sve_butige--a		



	public static void main(String[] args) {
        // The Spin default evaluator must be set before Spin.off is called below, so the proxy it
        // returns uses ListenerSpinOver to deliver listener callbacks on the event-dispatch
        // thread, which propertyChange asserts.
        Spin.setDefaultOffEvaluator(new ListenerSpinOver());
        Vp03p01_e ppf = null;
	try
	{
		// The bean gets the same command-line array as the frame, so both see the same company,
		// level, warehouse, store, year, status and operator values.
		ProgressBean progressBean = new Vp03p01_e1(args);

		ppf = new Vp03p01_e((ProgressBean)Spin.off(progressBean), args);

		ppf.setVisible(true);
	}
	catch (Exception ex)
	{
		logger.throwing("Vp03p01_e","main", ex);

		ex.printStackTrace();
		// If the constructor itself throws, ppf is still null and the error dialog is shown with
		// no owner frame.
		Fun.ErrDialog(ppf, ex.getMessage());
	}
    }


 } // kraj class Vp03p01_e
