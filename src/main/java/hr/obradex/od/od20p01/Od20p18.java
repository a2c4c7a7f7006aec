/*
 * Shows a Swing form for picking a range of payroll processing numbers and a range of worker
 * codes, then hands them to one of two report programs. The constructor stores seven positional
 * arguments in the p_ fields, loads settings through IniXml and opens a JDBC connection. GetBroj
 * uses that connection to preset both processing-number fields to the highest brobrad in tparmobr
 * for the company. Each OK button packs the p_ values, a 1/0 flag from b_go and the four range
 * fields into a 20-slot string array and passes it to Od20p18_1.main or Od20p18_2.main. main
 * builds one instance, then main_1 builds and shows a second one, and closing that window closes
 * both connections.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od20p18 extends MyJFrame implements ActionListener {
    public String   w_prghelp = "Od20p18" ;
    public String   helpDirectory = "" , databaseDirectory = "" , sNameOfPdf = "", acrobatpath = "", pdfDirectory  = "";
    public String   dbDriver = "" , dbUrl  = "" , dbUser = "" , dbPassword = "";
    public Connection con;
    
    public String   naziv_liste = "Pla\u0107a za ";
    public JFrame frame;    
    /**
     * Filled from args[0] through args[6] in this order, then forwarded unchanged as slots 0 to 5
     * (and the operator as slot 6) of the array passed to the report programs.
     */
    public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0", p_operater = "";    
    public String w_filter = "";
    public String werrmsg = "";
    protected JLabel poruka = new JLabel(" ");   

    //deklaracije za sifradod
	public Tradniko_Combo Csifradod;
	public Tradniko_Combo Csifraddo;

	private JCheckBox b_oj;
	private JCheckBox b_go;
	private JFormattedTextField w_brobradod;
	private JFormattedTextField w_brobraddo;
	Tparmobr_Combo odCparmobr;
	Tparmobr_Combo doCparmobr;
	private JFormattedTextField  w_sifradod;
	private JFormattedTextField w_sifraddo;

    /**
     * Needs at least seven arguments, or indexing throws before any window exists. Settings
     * missing from IniXml come back as "N/A". A failed driver load or connection is only printed,
     * which leaves con null.
     */
    public Od20p18(String[] args) {
        super.setTitle("Pla\u0107a za radnike za slati - kuvertiranje II");
        
        //parametri
        p_poduzece = args[0] ;
        p_nivo = args[1];
        p_skladiste = args[2] ;
        p_trgovina = args[3] ;	
        p_godina = args[4];
        p_status = args[5];    
        p_operater = args[6];
        
        //inifile
        try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
        helpDirectory =  IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");  
        pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A");  
        acrobatpath =  IniXml.opcije.get("acrobatpath", "N/A");   
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
                

        
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();          
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);                  
        } catch(Exception sqle) {
            sqle.printStackTrace();  
            System.out.println(sqle.getMessage());
        }   
        

		// A pattern of only '#' has no grouping separator, so a value of 1234 displays and later
		// reads back through getText as "1234", not "1,234".
		DecimalFormat f_brobrad = new DecimalFormat("######"); 
		
		w_brobradod = new JFormattedTextField(f_brobrad);
		w_brobraddo = new JFormattedTextField(f_brobrad); 
		// Both fields get the same query result, so by default the range covers one processing.
		// For example, if the highest brobrad is 42, the range is 42 to 42. If the connection
		// failed, both fields show 0.
		w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
		w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
		
		w_sifradod = new JFormattedTextField(f_brobrad); 
		w_sifraddo = new JFormattedTextField(f_brobrad); 
		// Worker-code range defaults to 1 through 9999.
		w_sifradod.setValue(new Integer(1));
		w_sifraddo.setValue(new Integer(9999));
		Csifradod = new Tradniko_Combo(w_sifradod,15,p_poduzece);
		Csifraddo = new Tradniko_Combo(w_sifraddo,15,p_poduzece);

		odCparmobr = new Tparmobr_Combo(w_brobradod,15,p_poduzece,p_godina);
		doCparmobr = new Tparmobr_Combo(w_brobraddo,15,p_poduzece,p_godina);
		
		b_oj = new JCheckBox();
		b_go = new JCheckBox();
	
		JLabel w_brobradodLabel = new JLabel("Od obrade");
		JLabel w_brobraddoLabel = new JLabel("Do obrade");
		JLabel w_sifradodLabel = new JLabel("Od radnika");
		JLabel w_sifraddoLabel = new JLabel("Do radnika");
		JLabel bl_go = new JLabel("Ispisivati stanje GO?");
		
		w_brobradodLabel.setLabelFor(w_brobradod);
		w_brobraddoLabel.setLabelFor(w_brobraddo);
		w_sifradodLabel.setLabelFor(w_sifradod);
		w_sifraddoLabel.setLabelFor(w_sifraddo);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);
	
		w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
		w_sifradod.setToolTipText(Fun.Convert("/u0160ifra radnika"));
		w_sifraddo.setToolTipText(Fun.Convert("/u0160ifra radnika"));
		b_oj.setToolTipText("Radnike pokazati po OJ?");
		b_oj.setSelected(true);
		b_go.setToolTipText("Ispisivati stanje godi\u0161njeg odmora?");
		b_go.setSelected(false);

		
		
		w_brobradod.setColumns(6);	
		w_brobraddo.setColumns(6);	
		w_sifradod.setColumns(6);	
		w_sifraddo.setColumns(6);	

		
        JPanel textControlsPane = new  JPanel();
    	JButton wokL = new JButton("Ok L");
    	JButton wokR = new JButton("Ok R");
        JButton wcancel = new JButton("Clear");
        JButton whelp = new JButton("Pomo\u0107");

        //Setting of keyboard shortcuts
		wokL.setMnemonic(KeyEvent.VK_O);
		wokR.setMnemonic(KeyEvent.VK_R);
		wcancel.setMnemonic(KeyEvent.VK_O);


        whelp.setMnemonic(KeyEvent.VK_H);

        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.setPreferredSize(new Dimension(590, 20));        
                     
        // Each name in these rules is the key passed to textControlsPane.add below, so renaming a
        // component means changing both places. Each row's label sits 16 px below the previous
        // label's bottom. Every combo shares its left and right edges with odCparmobr, and the
        // buttons are chained leftwards from wokL, which is anchored 60 px left of centre.
        final String[] constraints = {
		//1-th row
            "w_brobradodLabel.top=form.top+20", "w_brobradodLabel.left=form.left+20",
            "w_brobradod.top=w_brobradodLabel.top", "w_brobradod.left=w_brobradodLabel.right+25",
			"odCparmobr.vcenter=w_brobradod.vcenter", "odCparmobr.left=w_brobradod.right+8","odCparmobr.right=form.right-20",

            //2-nd row
            "w_brobraddoLabel.top=w_brobradodLabel.bottom+16","w_brobraddoLabel.left=form.left+20",
            "w_brobraddo.top=w_brobraddoLabel.top", "w_brobraddo.left=w_brobradod.left",
			"doCparmobr.vcenter=w_brobraddo.vcenter", "doCparmobr.left=odCparmobr.left","doCparmobr.right=odCparmobr.right",

			//3-th row
			"w_sifradodLabel.top=w_brobraddoLabel.bottom+16","w_sifradodLabel.left=form.left+20",
			"w_sifradod.top=w_sifradodLabel.top", "w_sifradod.left=w_brobradod.left",
			"Csifradod.vcenter=w_sifradodLabel.vcenter", "Csifradod.left=odCparmobr.left", "Csifradod.right=odCparmobr.right",

			//4-th row
			"w_sifraddoLabel.top=w_sifradodLabel.bottom+16","w_sifraddoLabel.left=form.left+20",
			"w_sifraddo.top=w_sifraddoLabel.top", "w_sifraddo.left=w_sifradod.left",
			"Csifraddo.vcenter=w_sifraddoLabel.vcenter", "Csifraddo.left=odCparmobr.left", "Csifraddo.right=odCparmobr.right",

			//5-th row
			"bl_go.top=w_sifraddoLabel.bottom+16","bl_go.left=w_sifradodLabel.left",
			"b_go.top=bl_go.top", "b_go.right=w_sifraddo.right",

            //section
			"por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
			
            "wokL.bottom=form.bottom-8","wokL.right=form.hcenter-60",
            "wokR.bottom=wokL.bottom","wokR.top=wokL.top", "wokR.left=wokL.right+4",
            "wcancel.bottom=wokR.bottom","wcancel.top=wokR.top", "wcancel.left=wokR.right+4",
            "whelp.bottom=wcancel.bottom","whelp.top=wcancel.top", "whelp.left=wcancel.right+4"	
        };
                
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));
        
		textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
		textControlsPane.add("w_brobradod", w_brobradod);
		textControlsPane.add("odCparmobr", odCparmobr);
		
		textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
		textControlsPane.add("w_brobraddo", w_brobraddo);
		textControlsPane.add("doCparmobr", doCparmobr);
		
		textControlsPane.add("w_sifradodLabel", w_sifradodLabel);
		textControlsPane.add("w_sifradod", w_sifradod);
		textControlsPane.add("Csifradod", Csifradod);

		textControlsPane.add("w_sifraddoLabel", w_sifraddoLabel);
		textControlsPane.add("w_sifraddo", w_sifraddo);
		textControlsPane.add("Csifraddo", Csifraddo);

		textControlsPane.add("bl_go", bl_go); 
		textControlsPane.add("b_go", b_go);
		
        textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wokL", wokL);
        textControlsPane.add("wokR", wokR);

        //Finish. The content pane consists of all the widgets.
        setContentPane(textControlsPane);
          
        // Runs the first report with the current form values.
        wokL.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
 
            	// Twenty slots, of which only 0 to 11 are filled. The rest are passed as empty
            	// strings.
            	String par[] = {"","","","","","","","","","","","","","","","","","","",""};
            	par[0] = p_poduzece;
            	par[1] = p_nivo;
            	par[2] = p_skladiste;
            	par[3] = p_trgovina;
            	par[4] = p_godina;
            	par[5] = p_status;
            	par[6] = "Od20p18_1";

                try {

                    // Slot 6 ends up holding the operator, since this assignment replaces the one
                    // above.
                    par[6] = p_operater;

            		// A selected b_go sends "1", otherwise "0".
            		if (b_go.isSelected()) 
            			par[7] = "1";
            		else
            			par[7] = "0";	            		

            		// getText returns the text shown on screen, even if it has not been committed
            		// as the field's value, so the report gets exactly what the user typed.
            		par[8] = w_brobradod.getText();
            		par[9] = w_brobraddo.getText();
            		par[10] = w_sifradod.getText();
            		par[11] = w_sifraddo.getText();
             
                    Od20p18_1 myprg = new Od20p18_1();
                    myprg.main(par);                         
                    
                    
                    // Any exception from the report skips this and is only printed.
                    poruka.setForeground(Color.red);
                    poruka.setText("");
            	} catch(Exception ep){ep.printStackTrace();}                
            }
        });   
        
        // Same array layout as the Ok L handler. Only the report class differs.
        wokR.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
            	String par[] = {"","","","","","","","","","","","","","","","","","","",""};
            	par[0] = p_poduzece;
            	par[1] = p_nivo;
            	par[2] = p_skladiste;
            	par[3] = p_trgovina;
            	par[4] = p_godina;
            	par[5] = p_status;
            	par[6] = "Od20p18_2";

                try {

                    par[6] = p_operater;

            		if (b_go.isSelected()) 
            			par[7] = "1";
            		else
            			par[7] = "0";	            		

            		par[8] = w_brobradod.getText();
            		par[9] = w_brobraddo.getText();
            		par[10] = w_sifradod.getText();
            		par[11] = w_sifraddo.getText();
             
                    Od20p18_2 myprg = new Od20p18_2();
                    myprg.main(par);                         
                    
                    
                    poruka.setForeground(Color.red);
                    poruka.setText("");
            	} catch(Exception ep){ep.printStackTrace();}                
            }
        });			
        
        wcancel.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){

            }
        });
        
        whelp.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent event) {
        		String ppp[] = new String[1];
        		// With helpDirectory set to "/help", this becomes "/help/Od20p18.pdf". If the
        		// setting was missing, the path starts with "N/A".
        		ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
        		try {
        			Fun.run(ppp);
        		} catch(Exception e){e.printStackTrace();}
            }
        });    
  
  
    }     

    	
    	    
    /**
     * Returns the highest processing number for the given company, or 0 when the query cannot run.
     */
    private int GetBroj(String w_poduzece) {
        int res = 0;
       
        String sql;
        try {
        	// An aggregate max always yields one row, even when the company has no entries, so the
        	// branch below runs whenever the query succeeds.
        	sql = " select max(brobrad)    from  tparmobr  where poduzece = ?" ;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();          
            if(rs.next()) {
            	res = Fun.myGetInt(rs,1);
            }              
	       rs.close();
           stmt_read.close();
     

	    } catch(Exception sqle) {
	        sqle.printStackTrace();  
	        System.out.println(sqle.getMessage());
	    }
        return res;
    
    }  
    public void actionPerformed(ActionEvent e) {
    	
    }
    

    /**
     * Repeats the argument and settings setup on this instance, then creates and shows the window
     * the user actually sees.
     */
    public void main_1(String[] args) {
 
        //parametri
        p_poduzece = args[0] ;
        p_nivo = args[1];
        p_skladiste = args[2] ;
        p_trgovina = args[3] ;	
        p_godina = args[4];
        p_status = args[5];    
        p_operater = args[6];
        
        //inifile
        try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
        helpDirectory =  IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A");  
        acrobatpath =  IniXml.opcije.get("acrobatpath", "N/A"); 
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        // No separator is inserted, so pdfDirectory "C:/pdf/" gives "C:/pdf/Plaća za .pdf", while
        // a directory without a trailing slash merges with the file name.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";       
        
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();          
            // Keeps the connection the constructor opened. It only opens a new one when the
            // constructor failed to connect.
            if (con == null) con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);                  
        } catch(Exception sqle) {
            sqle.printStackTrace();  
            System.out.println(sqle.getMessage());
        }   
                 
        // The constructor runs again here, so this window has its own form and its own connection,
        // separate from this instance's.
        frame = new Od20p18(args);           
        
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
             	try {
            		// Closes this instance's connection first, then the one opened by the shown
            		// window. If the first close throws, the second is skipped.
            		con.close();
            		((Od20p18) frame).con.close();
                } catch(Exception sqle) {
                    sqle.printStackTrace();  
                    System.out.println(sqle.getMessage());
                }                
            }
        });  
        
        // Fixed 500 by 280 size, centred on screen through Fun.center before being made visible.
        frame.setSize(500, 280);    
        Fun.center(frame);
        frame.setVisible(true);
    }    
    
    /**
     * Builds an instance only to hold the startup connection. main_1 then shows a second instance,
     * so the constructor runs twice per launch.
     */
    public static void main(String[] argv) {
    	Od20p18 m = new Od20p18(argv);
        m.main_1(argv);
    }
}
