/*
 * Shows a small Swing window that asks for a range of Z-report numbers and a date range, then runs
 * the parent Mp25p05_1 once per Z number. Settings come from IniXml, and one setting chosen in the
 * constructor (w_iz_tpluret) decides whether rows are counted and read from tpluret or from
 * tizdgla_mp. For each Z the Ok handler writes SQL filter fragments and a comment into the parent,
 * counts the matching rows, and when there are any calls the parent's check, read and clear
 * methods in that order. main_1 can fill the fields from args and press Ok itself; if that fails,
 * it shows the window for manual input.
 */
package hr.obradex.mpvp.mp25p05;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromMpi_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The window is its own ActionListener, but the interface method is empty; every button has its
 * own anonymous listener in the constructor.
 */
public class Mp25p05_10 extends MyJFrame implements ActionListener {

    public String w_prghelp = "Mp25p05_10";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String pdfDirectory = "";
    public String acrobatpath = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public Connection con;
    public String naziv_cjenika = "";
    public String dateFormat = "dd/MM/yyyy";
    public JFrame frame;
    
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String w_filter = "";
    protected JLabel poruka;
    
    public String werrmsg = " ";
    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_sifsklaod;
    public JFormattedTextField w_sifsklado;
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;
    
    public JFormattedTextField w_sifpromod;
    public JFormattedTextField w_sifpromdo;
    public TvrpromMpi_Combo Csifpromod;
    public TvrpromMpi_Combo Csifpromdo;
    
    public JFormattedTextField w_iznosod;
    public JFormattedTextField w_iznosdo;
    
    public JFormattedTextField w_zod;
    public JFormattedTextField w_zdo;
    
    public Tpartner_Combo Csifpart;
    public static JComponent p_artikal;
    /**
     * Comes from tchk through read_chk, then passes through args[8] into the constructor, which
     * parses it back; it falls back to 0 when args[8] does not parse.
     */
    public int w_dali_skladiste=0;
    public JCheckBox b_donos;
    public JButton wstampa1;
    Mp25p05_10 f1;
    /**
     * Zero makes the Ok handler call the tizdgla_mp readers, and any other value calls the tpluret
     * readers. In broj_slogova_za_Z, only the value 1 switches the count query to tpluret.
     */
    public int w_iz_tpluret = 0;
	

    /**
     * Copies the first seven args into the p_ fields, reads settings, builds the fields and
     * buttons, and lays out the form. args[10] is read later, when Ok is pressed, to choose the
     * plain or parameterised parent readers, so args must have at least eleven entries by then.
     */
    public Mp25p05_10(String[] args, Mp25p05_1 parent) {

        super.setTitle("Razduženje vp po Z-obračunima");
        f1 = this;
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }        
        helpDirectory        = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory         = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath          = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver             = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl                = IniXml.opcije.get("dbUrl", "N/A");
        dbUser               = IniXml.opcije.get("dbUser", "N/A");
        dbPassword           = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat           = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        sNameOfPdf           = pdfDirectory + naziv_cjenika + ".pdf";
         
        // A missing or non-numeric args[8] leaves the flag at 0 instead of stopping construction.
        try {
        	w_dali_skladiste   = Integer.parseInt(args[8]);
        }
        catch (Exception sqle) {w_dali_skladiste = 0;}
        
        // Any failure, whether from the lookup or from a non-numeric result, leaves w_iz_tpluret
        // at 0, which selects the tizdgla_mp source.
        try{
        	w_iz_tpluret = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Mp25p05_1", "IZ_TPLURET." + p_trgovina).trim());
           }catch(Exception ep){w_iz_tpluret=0;}
        
        DecimalFormat f_sifpart = new DecimalFormat("#####0");
        DecimalFormat f_sifskla = new DecimalFormat("###0");
	    DecimalFormat f_sifprom = new DecimalFormat("###0");
	    DecimalFormat f_iznos = new DecimalFormat("#######0.00");
	    
        
        w_sifpart  = new JFormattedTextField(f_sifpart);
        w_sifsklaod  = new JFormattedTextField(f_sifskla);
        w_sifsklado  = new JFormattedTextField(f_sifskla);
        
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                
        w_sifpromod  = new JFormattedTextField(f_sifprom);
        w_sifpromdo  = new JFormattedTextField(f_sifprom);
        
	    w_iznosod = new JFormattedTextField(f_iznos);
	    w_iznosdo = new JFormattedTextField(f_iznos);
        
        
        w_sifpart.setValue(new Integer(0));
        // The store range starts as the single store p_trgovina; a non-numeric p_trgovina throws
        // here and construction fails.
        w_sifsklaod.setValue(new Integer(Integer.parseInt(p_trgovina)));
        w_sifsklado.setValue(new Integer(Integer.parseInt(p_trgovina)));
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());
        
        w_sifpromod.setValue(new Integer(0));
        w_sifpromdo.setValue(new Integer(9999));
        
        // These defaults cover ±9999999.00, so the amount limits filter nothing unless the user
        // changes them.
        w_iznosod.setValue(new Double(-9999999.00));
        w_iznosdo.setValue(new Double(9999999.00));
		
		
        w_iznosod.setHorizontalAlignment(SwingConstants.RIGHT);
        w_iznosdo.setHorizontalAlignment(SwingConstants.RIGHT);
        
        // Each combo is bound to the text field passed in, so choosing an entry sets the code that
        // the Ok handler later reads with getText().
        Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
        Csifpromod = new TvrpromMpi_Combo(w_sifpromod,15,args[0]);
        Csifpromdo = new TvrpromMpi_Combo(w_sifpromdo,15,args[0]);
        
        
        
        b_donos = new javax.swing.JCheckBox();
        JLabel b_donosLabel = new javax.swing.JLabel(Fun.Convert("VLASNIK PARTNERA"));
        b_donosLabel.setLabelFor(b_donos);
        b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));
        b_donos.setSelected(false);
        
        JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
        JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta "));
        JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladišta"));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
        JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
        JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_iznosodLabel = new JLabel(Fun.Convert("Od "));
        JLabel w_iznosdoLabel = new JLabel(Fun.Convert("Do "));
        

        //Veze
        w_sifpartLabel.setLabelFor(w_sifpart);
        w_sifsklaodLabel.setLabelFor(w_sifsklaod);
        w_sifskladoLabel.setLabelFor(w_sifsklado);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_sifpromodLabel.setLabelFor(w_sifpromod);
        w_sifpromdoLabel.setLabelFor(w_sifpromdo);


        //ToolTipovi
        w_sifpart.setToolTipText(Fun.Convert("Šifra kupca "));
        w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
        w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
        w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
        w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));

        

        w_sifpart.setColumns(4);
        w_sifsklaod.setColumns(3);
        w_sifsklado.setColumns(3);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_sifpromod.setColumns(3);
        w_sifpromdo.setColumns(3);
        w_iznosod.setColumns(8);
        w_iznosdo.setColumns(8);

        
        // Both Z fields start at 0, giving the range 0..0 until main_1 or the user fills them in.
        DecimalFormat f_zod = new DecimalFormat("#####0");
        w_zod  = new JFormattedTextField(f_zod);
        w_zod.setValue(new Integer(0));
        JLabel l_zod = new JLabel(Fun.Convert("Od z-a"));
        w_zod.setToolTipText(Fun.Convert("Od z-a"));
        w_zod.setColumns(6);
        
        DecimalFormat f_zdo = new DecimalFormat("#####0");
        w_zdo  = new JFormattedTextField(f_zdo);
        w_zdo.setValue(new Integer(0));
        JLabel l_zdo = new JLabel(Fun.Convert(" do "));
        w_zdo.setToolTipText(Fun.Convert("do z-a"));
        w_zdo.setColumns(6);


        // A red label that starts blank and sits just above the button row, as set by the form
        // constraints.
        poruka = new JLabel(
                "                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        //Tipke
        JPanel p = new JPanel();
        JButton wcancel = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomoć"));
        wstampa1 = new JButton(Fun.Convert("Ok"));
        

        whelp.setMnemonic(KeyEvent.VK_H);
        wstampa1.setMnemonic(KeyEvent.VK_P);
        
        // Runs the whole discharge: it builds par, writes date and Z filters into the parent,
        // checks that the range is in order, then processes one Z number at a time. Any exception
        // from inner steps reaches the outer catch, which skips the dispose, so the window stays
        // open.
        wstampa1.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
            	// par has 27 slots, and each one not set below stays an empty string; it is passed
            	// to the parent readers and to the error dialogs.
            	String [] par={"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

	            par[0] = p_poduzece           ;
	            par[1] = p_nivo               ;
	            par[2] = p_skladiste          ;
	            par[3] = p_trgovina           ;
	            par[4] = p_godina             ;
	            par[5] = p_status             ;
	            par[6] = "Mp54p01_1"          ;


	            try {
                // Replaces the program name put into par[6] just above, so par[6] always ends up
                // holding the operator.
                par[6] = p_operater;

	            par[7] = w_datumod.getText();
                par[8] = w_datumdo.getText();
	            par[9] = w_sifsklaod.getText();
	            par[10] = w_sifsklado.getText();
	            par[11] = w_sifpart.getText();
	            par[12] = w_sifpart.getText();
                par[13] = w_sifpromod.getText();
                par[14] = w_sifpromdo.getText();
                par[15] = w_iznosod.getText();
                par[16] = w_iznosdo.getText();
                
                par[17] = w_zod.getText();
                par[18] = w_zdo.getText();

                // Passes the mode that also chooses between the plain readers and the ones that
                // take par.
                par[20] = args[10];

                
                try {
                    //Korekcija datuma - stavlja zeljeni datum prometa u sql where
                    String ddd   = w_datumod.getText();
                    String dday   = ddd.substring(0, 2);
                    String dmonth = ddd.substring(3, 5);
                    String dyear  = ddd.substring(6);
                    String novi_datum = samo_znamenke(dyear) + "-" + samo_znamenke(dmonth) + "-" + samo_znamenke(dday);
                    // Only the opening half of each between clause is written here; the closing
                    // date and quote are added after the end date is parsed.
                    parent.datum_filter = "and t2.datizd between '" + novi_datum + "' and '";
                    parent.datum_filter_tpluret = "and t1.datz between '" + novi_datum + "' and '";
                    
                    
                    ddd   = w_datumdo.getText();
                    dday   = ddd.substring(0, 2);
                    dmonth = ddd.substring(3, 5);
                    dyear  = ddd.substring(6);
                    novi_datum = samo_znamenke(dyear) + "-" + samo_znamenke(dmonth) + "-" + samo_znamenke(dday);
                    parent.datum_filter = parent.datum_filter + novi_datum + "'  ";
                    parent.datum_filter_tpluret = parent.datum_filter_tpluret + novi_datum + "'  ";
                    
                    //Korekcija datuma u datpri
                    
            	    GregorianCalendar dod = new GregorianCalendar();
            	    dod.setTime((Date) w_datumdo.getValue());
                    dod.set(GregorianCalendar.DATE,     Integer.parseInt(dday));
                    dod.set(GregorianCalendar.MONTH,    Integer.parseInt(dmonth) - 1);
                    dod.set(GregorianCalendar.YEAR,     Integer.parseInt(p_godina));
                    Date odset = new Date();
                    odset.setTime(dod.getTimeInMillis());
                    
                    Mp25p05_1.w_datpri.setValue(odset);
                    
                }
                catch (Exception e1) {
                }
                
                // Sets the range filter and comment first; inside the loop both are replaced with
                // the single-Z form before each parent call.
                parent.sql_where = " and t2.broobr between  " + Integer.parseInt(w_zod.getText().trim()) + " and " + Integer.parseInt(w_zdo.getText().trim()) + " ";
                parent.sql_where_tpluret = " and t1.z between  " + Integer.parseInt(w_zod.getText().trim()) + " and " + Integer.parseInt(w_zdo.getText().trim()) + " ";
                parent.w_komentar.setValue(" Razduženje od Z = " + w_zod.getText() + " do  Z= " + w_zdo.getText());
                	    
                // A start above the end only shows a message dialog, and the window is still
                // disposed afterwards.
                if(Integer.parseInt(w_zod.getText().trim()) > Integer.parseInt(w_zdo.getText().trim())){
                	FunDialog.DaNe_Poruka_Dialog(parent, "Početni broj Z-a mora biti manji ili jednak završnom", con,par);
                }else{
                	int i=Integer.parseInt(w_zod.getText().trim());
                	int i_do=Integer.parseInt(w_zdo.getText().trim());
                	
                	// Goes through every Z from start to end inclusive, giving the parent one Z at
                	// a time. For example, 5..7 runs three passes, with t2.broobr = 5, 6 and 7.
                	for(i=Integer.parseInt(w_zod.getText().trim());i<=i_do;i++){
                		parent.sql_where = " and t2.broobr = " + i + " ";
                        parent.sql_where_tpluret = " and t1.z  = " + i + " ";
                        parent.w_komentar.setValue("Razduženje od Z = " + i + " ");
                        
                        // Z numbers with no rows are skipped, with only a debug line, so the
                        // parent is never checked or cleared for them.
                        if(broj_slogova_za_Z(i)>0){
                        	
                            if (parent.kontroliraj_z_obracune()==true){
                                // Two switches give four reader calls: the source table comes from
                                // w_iz_tpluret, and args[10] equal to "0" picks the version
                                // without par.
                                if (w_iz_tpluret==0){
                                    if (args[10].trim().compareTo("0")==0){
                                        parent.procitaj_z_obracune();
                                    }
                                    else{
                                        parent.procitaj_z_obracune1(par);                    
                                    }
                                }
                                else{
                                    if (args[10].trim().compareTo("0")==0){
                                        parent.procitaj_z_tpluret();
                                    }
                                    else{
                                        parent.procitaj_z_tpluret1(par);                                    
                                    }
                                }
                            }
                            else {
                                // When the parent's check fails, the message shown is the parent's
                                // shared w_error_log text, and nothing is read for that Z.
                                FunDialog.DaNe_Poruka_Dialog(parent, Mp25p05_1.w_error_log,con,par);
                            }
                            
                            // Runs after every Z that had rows, whether the check passed or not,
                            // so work data never carries over into the next Z.
                            parent.clear_all_work();
                            
                        }else{
                        	Fun.MyDebug("NEma -Z-a "+i+" 0 - slogova");
                        }

                    }
                }
                // Reached only when no exception escaped the steps above, after either the order
                // error dialog or the full loop.
                f1.setVisible(false);
        		f1.dispose();
				    }
				    catch(Exception ep){
				    	ep.printStackTrace();
				    }

            };
        });


        wcancel.addActionListener(new ActionListener() {
        
            public void actionPerformed(ActionEvent e) {
         		f1.setVisible(false);
        		f1.dispose();
            };
        });


        whelp.addActionListener(new ActionListener() {
        
            public void actionPerformed(ActionEvent event) {
                // The help file is a PDF named after w_prghelp in helpDirectory, opened through
                // Fun.run.
                final String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        p.add(wstampa1);
        p.add(whelp);
        p.add(wcancel);

        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);


        //Doljnji dio
        JPanel textControlsPane = new JPanel();
        int w_x_koord = 30;
        int w_x_koord1 = 150;
        
        // Constraint names must match the names given to add() below. Only the Z fields, the date
        // fields, the message label and the button row are placed; the other fields built above
        // are not added to this pane.
        String[] constraints = {
        		"l_zod.top=form.top+20",
        		"l_zod.left=form.left+90",

        		"w_zod.top=l_zod.top",
        		"w_zod.left=l_zod.right+30",
        		
        		"l_zdo.top=l_zod.top",
        		"l_zdo.left=w_zod.right+40",

        		"w_zdo.top=l_zdo.top",
        		"w_zdo.left=l_zdo.right+60",
        		
        		
                "w_datumodLabel.top=l_zod.bottom+20",
                "w_datumodLabel.left=l_zod.left",

                "w_datumod.top=w_datumodLabel.top",
                "w_datumod.left=w_zod.left",

                "w_datumdoLabel.top=l_zod.bottom+20",
                "w_datumdoLabel.left=l_zdo.left",

                "w_datumdo.top=w_datumdoLabel.top",
                "w_datumdo.left=w_zdo.left",

                "poruka.bottom=p.top-10",
                "poruka.left=form.left+10",
                "poruka.right=form.right-10",

                "p.bottom=form.bottom-8",
                "p.hcenter=form.hcenter"


        };

        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        // The preferred size is 400x470, but main_1 later sets the frame size to 500x220.
        textControlsPane.setPreferredSize(new Dimension(400, 470));

        
        textControlsPane.add("l_zod", l_zod);
        textControlsPane.add("w_zod", w_zod);
        textControlsPane.add("l_zdo", l_zdo);
        textControlsPane.add("w_zdo", w_zdo);
        
        
        textControlsPane.add("w_datumodLabel", w_datumodLabel);
        textControlsPane.add("w_datumod", w_datumod);
        textControlsPane.add("w_datumdoLabel", w_datumdoLabel);
        textControlsPane.add("w_datumdo", w_datumdo);
        textControlsPane.add("poruka", poruka);
        textControlsPane.add("p", p);


        setContentPane(textControlsPane);

    }

    //za ActionListener
    public void actionPerformed(ActionEvent e) {
        
    }
    
    

    //Glavni program
    public void main_1(String[] args, Mp25p05_1 parent) {
    	// Repeats the constructor's settings load, opens the connection that read_chk and the
    	// counts use, then creates a second window stored in frame. The automatic fill below works
    	// on this instance's fields and Ok button, and frame is shown only if that fill throws.
    	p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }        
        helpDirectory        = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory         = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath          = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver             = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl                = IniXml.opcije.get("dbUrl", "N/A");
        dbUser               = IniXml.opcije.get("dbUser", "N/A");
        dbPassword           = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat           = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        sNameOfPdf           = pdfDirectory + naziv_cjenika + ".pdf";

         // On failure con stays unset, read_chk then catches its own error, and the flag keeps its
         // current value.
         try {
             con = IniXml.getConnection();
         } catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
         }        
              
         //Citanje chk postavki
        read_chk();
        // Stores the tchk flag in args[8] so the second window's constructor parses it into its
        // own w_dali_skladiste.
        args[8] = w_dali_skladiste+ "";

        //Definiranje framea
        frame = new Mp25p05_10(args,parent);
        
        //Transparentni listener
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            }
        });


        //Definira se JFrame frame            
        frame.setSize(500, 220);
        Fun.center(frame);
        
        //Pokušaj automatskog punjenja
        try{
        	// args[30] gives a single Z number, used as both start and end. If it is missing or
        	// not numeric, control jumps to the catch, which shows the window for manual input.
        	int z= Integer.parseInt(args[30].trim());
        	w_zod.setValue(z);
        	w_zdo.setValue(z);
        	
	        // The substrings need args[31] to be at least 8 characters long; a shorter or missing
	        // value throws and sends control to the catch that shows the window.
	        String dday   = args[31].substring(8);
	        String dmonth = args[31].substring(5, 7);
	        String dyear  = args[31].substring(0, 4);
	        
			w_datumdo.setValue(new Date());
			
	        // Sets the start date to 1 January of p_godina, keeping the current time of day from
	        // new Date().
	        GregorianCalendar dod = new GregorianCalendar();
    	    dod.setTime((Date) w_datumdo.getValue());
            dod.set(GregorianCalendar.DATE,     1);
            dod.set(GregorianCalendar.MONTH,    Integer.parseInt("1") - 1);
            dod.set(GregorianCalendar.YEAR,     Integer.parseInt(p_godina));
            Date odset = new Date();
            odset.setTime(dod.getTimeInMillis());
            w_datumod.setValue(odset);
 			
			w_datumdo.setValue(new Date());
			
	        // Sets the end date to 31 December of p_godina, so the automatic run covers the whole
	        // working year.
	        dod = new GregorianCalendar();
    	    dod.setTime((Date) w_datumdo.getValue());
            dod.set(GregorianCalendar.DATE,     31);
            dod.set(GregorianCalendar.MONTH,    Integer.parseInt("12") - 1);
            dod.set(GregorianCalendar.YEAR,     Integer.parseInt(p_godina));
            odset = new Date();
            odset.setTime(dod.getTimeInMillis());
			
			w_datumdo.setValue(odset);

     
	        // Runs the Ok handler at once on this thread, which processes the Z number and
	        // disposes this instance. frame is never made visible on this path.
	        wstampa1.doClick();
        }
        catch(Exception sqle){
        	// Reached when any automatic-fill step throws, so the user enters the values and
        	// presses Ok.
        	frame.setVisible(true);
        }       

        Fun.MyDebug("------");
        
    }
    
    
    
   
    /**
     * Reads the status values of company p_poduzece for program Mp54p01_1 in redni order, and
     * keeps only the first row's status in w_dali_skladiste. With no rows the field is unchanged.
     * Errors are printed, and the method returns true in every case.
     */
    private boolean read_chk() {
        try {
            String sql = "select status from tchk where " +
            " poduzece     = ?" +
            " and program  = 'Mp54p01_1' " +
            " order by redni";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);

            ResultSet rs = stmt_read.executeQuery();

           
            if (rs.next()){
            	
            	w_dali_skladiste   		= Fun.myGetInt(rs, "status");

                }
            rs.close();
            stmt_read.close();
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }
    
    

    
	    /**
	     * Counts the rows for one Z number of the current company, store (p_trgovina) and year, in
	     * tpluret when w_iz_tpluret is 1 and otherwise in tizdgla_mp. It returns 0 when the query
	     * fails or returns no row, so such a Z is skipped by the Ok loop. It fetches a fresh
	     * connection into con on each call.
	     */
	    private int broj_slogova_za_Z(int broj_z){
	    int result = 0;
	    con = IniXml.getConnection();
	    String datum_filter="";
        try {
            // Builds a date clause with the same dd/MM/yyyy slicing as the Ok handler; the count
            // statement below is built without it.
            String ddd   = w_datumod.getText();
           	String dday   = ddd.substring(0, 2);
            String dmonth = ddd.substring(3, 5);
            String dyear  = ddd.substring(6);
            String novi_datum = samo_znamenke(dyear) + "-" + samo_znamenke(dmonth) + "-" + samo_znamenke(dday);
            datum_filter = "and t2.datizd between '" + novi_datum + "' and '";
            
            
            ddd   = w_datumdo.getText();
            dday   = ddd.substring(0, 2);
            dmonth = ddd.substring(3, 5);
            dyear  = ddd.substring(6);
            novi_datum = samo_znamenke(dyear) + "-" + samo_znamenke(dmonth) + "-" + samo_znamenke(dday);
            datum_filter = datum_filter  + novi_datum + "'  ";
           }
           catch (Exception e1) {
            }

    	
        try {
            String sql = "select count(*) as ukupno " + 
            
            "  from tizdgla_mp t2" +
            
			"  where        t2.poduzece  = ?" + 
			" and " +
			"       t2.sifskla   =  ?" + 
			" and " +
			"       t2.godizd    = ?" + "   and " +
			"       t2.broobr    = ?";


            if (w_iz_tpluret==1){
            	
                sql = "select count(*) as ukupno " + 
                
                "  from tpluret t2" +
                
    			"  where        t2.poduzece  = ?" + 
    			" and " +
    			"       t2.siftrg    =  ?" + 
    			" and " +
    			"       t2.godina    = ?" + "   and " +
    			"       t2.z         = ?";

            }
            

            Fun.MyDebug(sql);
            
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, p_trgovina);
            stmt_read.setString(3, p_godina);
            // The Z number is bound as an int, while company, store and year are bound as strings.
            stmt_read.setInt(4, broj_z);
            ResultSet rs = stmt_read.executeQuery();
                            
            if (rs.next()) {
            	    result = Fun.myGetInt(rs, "ukupno");
            }
            rs.close();
            stmt_read.close();
        }
        catch (Exception e) {
        }

	    return result;
    }

	    /**
	     * Returns the text unchanged if every character is a digit, and throws
	     * NumberFormatException naming the text otherwise. An empty string passes unchanged
	     * because the loop has nothing to check.
	     */
	    private static String samo_znamenke(String s) {
	        for (int k = 0; k < s.length(); k++) {
	            if (!Character.isDigit(s.charAt(k))) {
	                throw new NumberFormatException(s);
	            }
	        }
	        return s;
	    }
	    
	    /**
	     * This static method takes a second parameter, so it is not the JVM entry point and is
	     * called from other code. It builds an instance and hands over to main_1, which makes a
	     * second window of its own.
	     */
	    public static void main(String[] args, Mp25p05_1 p0) {


	        Mp25p05_10 m = new Mp25p05_10(args,p0);
	        m.main_1(args,p0);     
	           }
}
