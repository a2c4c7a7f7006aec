/*
 * Builds a Swing form that collects report parameters: interest code, account, minimum amount,
 * partner type, a target date and a list of partners. It checks the interest code and the account
 * against the database, then hands the values to Sk08p05_10.main as a string array. The static
 * main builds one instance only to call main_1. main_1 loads settings through IniXml, opens the
 * shared static JDBC connection, then builds and shows a new frame whose closing closes that
 * connection. Partners reach the list through the + and - buttons, or by typing + or - in the
 * partner field; GetParams later reads each entry's first six characters back out.
 */
package hr.obradex.sk.sk08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrkam_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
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
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.MaskFormatter;

public class Sk08p05_1 extends MyJFrame implements ActionListener {
	
	private NumberFormat cijeli_brojevi;
	
	public static String w_prghelp = "Sk08p05_1";
	public static String helpDirectory	=	"";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Shared by every instance: opened in main_1, used by ctrl_konto, ctrl_kam and GetNazpart, and
	 * closed when the frame built in main_1 is closed. If opening fails it stays null, so each
	 * lookup throws inside its own try and reports failure.
	 */
	public static Connection con;
    
	public static String naziv_cjenika	=	"Rekapitulacija ";
	
	public        JFrame frame;
	public 		  String  p_poduzece	=	"0";
	
	public 		  String  p_nivo	   =	"0";

	public 		  String  p_skladiste   =	"0";

	public 		  String  p_trgovina   =	"0";

	public 		  String  p_godina 	   =	"0";

	public 		  String  p_status   	=	"0";

	public 		  String  p_operater   	=	"";
	
	public		  String  w_filter	=	"";
	
	/**
	 * Static message line; the validation methods write their red error text here.
	 */
	protected static JLabel  poruka;
	
	public	      String    werrmsg	= " ";
	
	//---------------  K o n t r o l n i    o b j e k t i -----------------	


	public JFormattedTextField w_sifkam;
	public JFormattedTextField w_konto;
	public JFormattedTextField w_minimum;
	public JFormattedTextField w_tippart;
	public JFormattedTextField w_svestina;
	public Tkonto_ComboSk Ckonto;
	public Tvrkam_Combo Cvrkam;
    
    /**
     * The list and buttons below are static while this model is per instance, so the listeners
     * always work with the controls of the most recently constructed instance.
     */
    DefaultListModel plistModel;
    static JList plist;
	static JScrollPane ppane;
   	static JButton wpplus    ;
   	static JButton wpminus   ;
   	static Tpartner_Combo  Cpartner; 
   	static JFormattedTextField w_partner; 
	PreparedStatement    stmt1;

	/**
	 * args must hold at least seven entries (company, level, warehouse, shop, year, status,
	 * operator) or the assignments below throw ArrayIndexOutOfBoundsException; ParseException can
	 * come from building the MaskFormatter.
	 */
	public  Sk08p05_1(String [] args) throws ParseException{
		super.setTitle( Fun.Convert("Obračun zateznih kamata na otvorene stavke"));
		p_poduzece    	  =args[ 0 ];
		p_nivo        	  =args[ 1 ];
		p_skladiste   	  =args[ 2 ];
		p_trgovina    	  =args[ 3 ];
		p_godina      	  =args[ 4 ];
		p_status      	  =args[ 5 ]; 
		p_operater    	  =args[ 6 ]; 	
	         
//		OBJEKT ZA BROJEVE
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
				
		// The mask "*" accepts exactly one character of any kind, so the partner type is a single
		// character.
		MaskFormatter f_tippart= new  MaskFormatter("*");
		DecimalFormat f_konto= new DecimalFormat("#####0");
		DecimalFormat f_sifkam= new DecimalFormat("0");
		// The minimum amount is shown with grouping and two decimals, and the OK handler sends
		// getText(), so that value reaches par[9] in this formatted form rather than as a plain
		// number.
		DecimalFormat f_glavnica= new DecimalFormat("###,###,##0.00");
		DecimalFormat partner= new DecimalFormat("#####0");
		w_sifkam =new JFormattedTextField(f_sifkam);
		w_konto =new JFormattedTextField(f_konto);
		w_minimum =new JFormattedTextField(f_glavnica);
		w_tippart =new JFormattedTextField(f_tippart);
		w_partner =new JFormattedTextField(partner);
		// The date field parses and shows day.month.year, and that text is what ends up in
		// par[12].
		w_svestina=new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_svestina.setValue(new Date());
		w_sifkam.setValue(new Integer(0));
		w_konto.setValue(new Integer(0));
		w_minimum.setValue(new Double(0));
		w_tippart.setValue(new String(" "));
		w_partner.setValue(new Integer(0));
	    wpplus   =new JButton("+");
	    wpminus  =new JButton("-");
	    plistModel= new DefaultListModel<>();
	    plist    =new JList<>(plistModel);
	    ppane = new JScrollPane(plist);
		Ckonto =new Tkonto_ComboSk(w_konto  ,15,p_poduzece);
		Cvrkam =new Tvrkam_Combo  (w_sifkam  ,15,p_poduzece);
		Cpartner =new Tpartner_Combo(w_partner,15,p_poduzece);
	    
	    
	    JLabel w_sifkamLabel = new JLabel(Fun.Convert("Šifra kamata ")) ;
	    JLabel w_kontoLabel = new JLabel(Fun.Convert("Konto ")); 
	    JLabel w_minimumLabel = new JLabel(Fun.Convert("Minimalan iznos"));
	    JLabel w_tippartLabel = new JLabel(Fun.Convert("Tip partnera"));
	    JLabel l_partner = new JLabel(Fun.Convert("Partner"));
	    JLabel l_svestina = new JLabel(Fun.Convert("Svesti na datum"));
	    w_sifkamLabel.setLabelFor(w_sifkam);
	    w_kontoLabel.setLabelFor(w_konto);
	    w_minimumLabel.setLabelFor(w_minimum);
	    w_tippartLabel.setLabelFor(w_tippart);
	    l_partner.setLabelFor(w_partner);
	    l_svestina.setLabelFor(w_svestina);

	    w_sifkam.setToolTipText(Fun.Convert("Šifra kamata"));
	    w_konto.setToolTipText(Fun.Convert("Konto za koji računamo kamate"));
	    w_minimum.setToolTipText(Fun.Convert("Minimalni iznos ispod kojega se ne racunaju kamate"));
	    w_tippart.setToolTipText(Fun.Convert("Tip partnera"));
	    w_partner.setToolTipText(Fun.Convert("Od {ifre partnera"));
	    wpplus.setToolTipText(Fun.Convert("Dodaj kupca"));
	    wpminus.setToolTipText(Fun.Convert("Obri{i kupca"));
	    w_svestina.setToolTipText(Fun.Convert("Svesti kamate na datum "));
	    
	        w_sifkam.setColumns(1);
	        w_konto.setColumns(6);
	        w_minimum.setColumns(6);
	        w_tippart.setColumns(1);
		    w_partner.setColumns( 6);
	        w_svestina.setColumns(6);
		          
			poruka = new JLabel("                                       ");
			poruka.setHorizontalAlignment(JLabel.CENTER);
			poruka.setForeground(Color.red);
		    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0) );
		    
			JPanel por = new JPanel();
			por.setLayout(new GridLayout());
		    por.add(poruka);
		    por.setPreferredSize(new Dimension( 490, 20));

		    JButton wok =new JButton("Ok");
			
			JButton wcancel= new JButton(Fun.Convert("Clear"));
			
			JButton whelp= new JButton(Fun.Convert("Pomo}"));
			whelp.setMnemonic(KeyEvent.VK_H);
			wok.setMnemonic(KeyEvent.VK_O);


		    
		    
		    
			JPanel textControlsPane = new JPanel();

			// Each string ties one edge or centre of a named component to another's, with a pixel
			// offset. The names must match the names given to textControlsPane.add below, so
			// renaming a component means changing both places. Most input fields align their right
			// edge with w_minimum.right, which makes the fields line up on the right.
			String constraints[] = {

					"w_sifkamLabel.top=form.top+20"
				,   "w_sifkamLabel.left=form.left+20"
				,   "w_sifkam.top=w_sifkamLabel.top"
				,   "w_sifkam.right=w_minimum.right"
					
				,   "Cvrkam.top=w_sifkamLabel.top"
				,   "Cvrkam.left=w_sifkam.right+8"
					
				,   "w_kontoLabel.top=w_sifkamLabel.bottom+10"
				,   "w_kontoLabel.left=form.left+20"
	
				,   "w_konto.top=w_kontoLabel.top"
				,   "w_konto.right=w_minimum.right"
				
				,   "Ckonto.top=w_konto.top"
				,   "Ckonto.left=w_konto.right+8"
			
				,   "w_minimumLabel.top=w_kontoLabel.bottom+10"
				,   "w_minimumLabel.left=form.left+20"
				
				,   "w_minimum.top=w_minimumLabel.top"
				,   "w_minimum.left=w_minimumLabel.right+8"
	
				,   "w_tippartLabel.top=w_minimum.bottom+10"
				,   "w_tippartLabel.left=form.left+20"
	
				,   "w_tippart.top=w_tippartLabel.top"
				,   "w_tippart.right=w_minimum.right"

				,   "l_svestina.top=w_tippart.bottom+10"
				,   "l_svestina.left=form.left+20"
				
				,   "w_svestina.top=l_svestina.top"
				,   "w_svestina.right=w_minimum.right"

								
				,   "l_partner.top=w_svestina.bottom+10"
				,   "l_partner.left=form.left+20"

				,   "w_partner.top=l_partner.top"
				,   "w_partner.right=w_minimum.right"
				
				,   "Cpartner.top=w_partner.top"
				,   "Cpartner.left=w_partner.right+8"
				
				,   "wpplus.top=w_partner.top"
				,   "wpplus.left=Cpartner.right+8"

				,   "wpminus.top=w_partner.top"
				,   "wpminus.left=wpplus.right+8"

					
		        ,   "ppane.top=l_partner.bottom+15"
		        ,   "ppane.left=form.left+20"
		        ,   "ppane.right=Cpartner.right"
					
					
				,   "por.bottom=wcancel.top-4"
				,   "por.hcenter=form.hcenter"
				
				,   "wcancel.bottom=form.bottom-8"
				,   "wcancel.hcenter=form.hcenter"
				
				,   "wok.bottom=wcancel.bottom"
				,   "wok.top=wcancel.top"
				,   "wok.right=wcancel.left-4"
				
				,   "whelp.bottom=wcancel.bottom"
				,   "whelp.top=wcancel.top"
				,   "whelp.left=wcancel.right+4"
					
			};
	           
			      
	           XmFormLayout mfm = new XmFormLayout(constraints);
			   textControlsPane.setLayout(mfm);
					      
			   textControlsPane.add("w_sifkamLabel",	w_sifkamLabel);
			   textControlsPane.add("w_sifkam", 	w_sifkam);
			   textControlsPane.add("Cvrkam", 	Cvrkam);
			   textControlsPane.add("w_kontoLabel", 	w_kontoLabel);
			   textControlsPane.add("w_konto", 	w_konto);
			   textControlsPane.add("Ckonto", 	Ckonto);
			   textControlsPane.add("w_minimumLabel", 	w_minimumLabel);
			   textControlsPane.add("w_minimum", 	w_minimum);
			   textControlsPane.add("w_tippartLabel", 	w_tippartLabel);
			   textControlsPane.add("w_tippart", 	w_tippart);
			   textControlsPane.add("l_svestina", 	l_svestina);
			   textControlsPane.add("w_svestina", 	w_svestina);
			   textControlsPane.add("l_partner", 	l_partner);
			   textControlsPane.add("w_partner", 	w_partner);
			   textControlsPane.add("Cpartner", 	Cpartner);
			   textControlsPane.add("wpplus", 	    wpplus);
			   textControlsPane.add("wpminus", 	    wpminus);
			   textControlsPane.add("ppane", 	    ppane);
			   textControlsPane.add("por", 	por);
			   textControlsPane.add("wok", 	wok);
			   textControlsPane.add("wcancel", 	wcancel);
			   textControlsPane.add("whelp", 	whelp);
			   
			   // Handles keyTyped because typed events carry their character with key code 0.
			   // Consuming the event keeps '+' and '-' out of the numeric partner field, and the
			   // caret is returned to the end so typing can go on.
			   w_partner.addKeyListener(new java.awt.event.KeyListener() {
					public void keyTyped(java.awt.event.KeyEvent e) {
						// ako se pritisne '-'
						if(e.getKeyCode()==0 && e.getKeyChar()=='-'){
							wpminus.doClick();
							w_partner.requestFocus();
							w_partner.setCaretPosition(w_partner.getText().length());
							e.consume();
						// ako se pritisne '+'	
						}else if(e.getKeyCode()==0 && e.getKeyChar()=='+'){
							wpplus.doClick();
							w_partner.requestFocus();
							w_partner.setCaretPosition(w_partner.getText().length());
							e.consume();
						}
					}
					public void keyReleased(java.awt.event.KeyEvent e) {
					}
					public void keyPressed(java.awt.event.KeyEvent e) {
					}	
				});

			  // Fills 13 of the 14 slots of par, leaving par[13] empty, and calls Sk08p05_10.main
			  // only when both checks pass. ctrl_kam runs first and && stops there if it fails, so
			  // the message line shows only the first error. Any exception, including one from
			  // GetParams, is printed and nothing is launched.
			  wok.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					try{
				        String[] par	=	{"","","","","","","","","","","","","",""};
				        par[0] =	p_poduzece;
				        par[1] =	p_nivo;
				        par[2] =	p_skladiste;
				        par[3] =	p_trgovina;
				        par[4] =	p_godina;
				        par[5] = 	p_status;
				        par[6] =    "Sk08p01_1";
				     			       	 
						try{
					        // Replaces the fixed value put in par[6] above, so the operator is
					        // what is passed on.
					        par[6] = p_operater;
		 					par[7] = w_sifkam.getText().trim();
		 					par[8] = w_konto.getText().trim();
		 					par[9] = w_minimum.getText().trim();
		 					par[10] = w_tippart.getText().trim();
		 					par[11] = GetParams();
		 					par[12] = w_svestina.getText().trim();
		 					if (ctrl_kam() && ctrl_konto()){
		 					
		 					Sk08p05_10.main(par);
		 					}
		 			    }catch(Exception ep){ep.printStackTrace();}
				     }catch(Exception ep){ep.printStackTrace();}

				}
			  });         
			  
			  wcancel.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
				}	
			  });               
			  
			  // Opens helpDirectory + "/Sk08p05_1.pdf" through Fun.run; if the setting was
			  // missing, helpDirectory holds "N/A" from main_1.
			  whelp.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent event) {
										
						String[] ppp = { helpDirectory + "/"  + w_prghelp + ".pdf"};
		                try {
		                    Fun.run(ppp);
		                } catch (Exception e) {
		                    e.printStackTrace();
		                }
	
					}
			  });  
			  
			  // Adds the partner typed in w_partner as its formatted "code - names" line from
			  // GetNazpart. An unknown or non-numeric code gives "" and only beeps. Duplicates are
			  // detected by comparing the whole formatted string.
			  wpplus.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
					   	String partner  = w_partner.getText();
					   	partner = GetNazpart (p_poduzece , partner); 
					    if (partner.equals("") || partner.equals("0") || alreadyInList	(plistModel  ,partner) ){
					        Toolkit.getDefaultToolkit().beep();
					        Cpartner.requestFocusInWindow();
					    }else{
					        // New entries go just after the current selection, or first when
					        // nothing is selected. For example, with index 2 selected the entry is
					        // inserted at 3 and becomes the selection.
					        int index  = plist.getSelectedIndex();
					        if (index == -1) { //no selection, so insert at beginning
					            index = 0;
					        }else {            //add after the selected item
					            index++;
					        }
					        plistModel.insertElementAt(partner, index);
					    
					        wpminus.setEnabled(true);
					        Cpartner.requestFocusInWindow();
					        plist.setSelectedIndex(index);
					        plist.ensureIndexIsVisible(index);
					    } 
					}  
		  
			  });	  		
				
			  // Removes the selected entry and keeps a nearby entry selected. For example,
			  // removing index 2 from a list of three leaves size 2; index equals size, so index 1
			  // is selected. An empty list disables the button.
			  wpminus.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
					    int index = plist.getSelectedIndex();
					    if (index == -1) {
					        return;
					    }else {
					        plistModel.remove(index);
					        int size = plistModel.getSize();
		
					        if (size == 0) {
					           //Disable delete, since there are no more
					            //plist to delete.
					            wpminus.setEnabled(false);
		
					        } else {
					            if (index == plistModel.getSize()) {
					            //removed item in last position
					               index--;
					            }
			
					            //Select an index.
					            plist.setSelectedIndex(index);
					            //Make sure the selected index is visible.
					            plist.ensureIndexIsVisible(index);
					        }
					    }
					}  
		  
			  });	  		
			  
			  setContentPane(textControlsPane);
			  Fun.center(this); 
			}


public void actionPerformed(ActionEvent e) {
	
}


/**
 * Accepts the account only if tkonto has a row for this company and account with kupdob 'K'. A
 * non-numeric account or company text makes Long.parseLong throw, and that also returns false,
 * with nothing written to the message line.
 */
private boolean ctrl_konto() {
    boolean ctrl = true;
   
    String sql = 
        " select * " +
        " from tkonto " +
        " where " +       
        " poduzece" + " = ?" +
        " and  " + " konto " + " = ?" +
        " and  " + " kupdob" + " = " + "'K'";

    PreparedStatement stmt_read;
    try{
    	stmt_read =  con.prepareStatement(sql);
    	stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
    	stmt_read.setLong(2, Long.parseLong(w_konto.getText().trim()));
    	ResultSet rs = stmt_read.executeQuery();      
    	if (!rs.next()){
    	    poruka.setForeground(Color.red);
    	    poruka.setText(Fun.Convert("Konto ne postoji !! "));
    	    w_konto.requestFocus();
    	    stmt_read.close();
    	    return false;
    	}else{
    	    stmt_read.close();
    	}
    }catch(Exception sqle){
    	sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
    	return false;
    }	    
    return ctrl;
}
/**
 * Accepts the interest code only if tvrkam has a row for it under this company; on a missing row
 * it shows a message and moves focus to the code field. Parse or SQL errors return false without a
 * message.
 */
private boolean ctrl_kam() {
    boolean ctrl = true;
   
    String sql = 
        " select * "+     
        " from tvrkam " +      
        " where " +     
        " sifkam"  + " = ?" +    
        "   and " +     
        " poduzece" + " = ?";
    PreparedStatement stmt_read;
    try{
    	stmt_read =  con.prepareStatement(sql);
    	stmt_read.setLong(1, Long.parseLong(w_sifkam.getText().trim()));
    	stmt_read.setLong(2, Long.parseLong(p_poduzece.trim()));
    	ResultSet rs = stmt_read.executeQuery();      
    	if (!rs.next()){
    	    poruka.setForeground(Color.red);
    	    poruka.setText(Fun.Convert("Šifra kamata ne postoji "));
    	    w_sifkam.requestFocus();
    	    rs.close();
    	    stmt_read.close();
    	    return false;
    	}else{
    	    rs.close();
    	    stmt_read.close();
    	}
    }catch(Exception sqle){
    	sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
    	return false;
    }	    
    return ctrl;
}




/**
 * Stores the same seven arguments as the constructor, then reads each setting from IniXml.opcije,
 * defaulting to "N/A" when absent. After that it loads the JDBC driver class by name and opens con
 * before the frame is built, because the form's handlers use con. Driver or connection failures
 * are only printed.
 */
public void main_1(String [] args) throws ParseException {
	
	p_poduzece    	  =args[ 0 ];
	p_nivo        	  =args[ 1 ];
	p_skladiste   	  =args[ 2 ];
	p_trgovina    	  =args[ 3 ];
	p_godina      	  =args[ 4 ];
	p_status      	  =args[ 5 ]; 
	p_operater    	  =args[ 6 ]; 

   	try{
        IniXml.IniXml();
    }catch(Exception ep){ep.printStackTrace();}
        
	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	
	
  	sNameOfPdf	= pdfDirectory + naziv_cjenika+".pdf";

	try{
       // DRIVER
       	String databaseDriverName = 
        dbDriver;
      	Class.forName(databaseDriverName).newInstance();
//       	 KONEKCIJA
      	con = DriverManager.getConnection(dbUrl,  dbUser,  dbPassword);
    }catch(Exception sqle){
      	sqle.printStackTrace();
      	System.out.println(sqle.getMessage());
     } 
    

    frame = new  Sk08p05_1(args);
    // Closing this frame closes the shared connection, which every lookup in the class depends on.
    frame.addWindowListener(new WindowAdapter() {
	    	public void windowClosing(WindowEvent e) {
	  	        try{
	             con.close();
	        	
	  	        }catch(Exception sqle){
	    		sqle.printStackTrace();
	    		System.out.println(sqle.getMessage());
	    	     }    
	        }
	    });
    frame.setLocation(110, 130);
   	frame.setSize(550, 420);
   	Fun.center(frame);
  	frame.setVisible(true);
}


/**
 * Matches by equals on the stored strings, so two entries differing only in name text count as
 * different.
 */
protected boolean alreadyInList(DefaultListModel listModel, String name) {
     return listModel.contains(name);
}


/**
 * Returns "" when no partner matches, when either code is not a number, or on any SQL error, and
 * callers treat "" as not found. On a match it returns the code formatted by RFormat.RFormat with
 * the arguments 0 and 6, then " - " and both trimmed names. GetParams depends on the first six
 * characters of that string being the code part.
 */
public String GetNazpart (  String poduzece,  
		                    String sifpart) {

	    String sql = 
	        " select sifpart, nazpart1, nazpart2 " +
	        " from tpartner " +
	        " where " +    
	        " poduzece" + " = ?" + 
	        " and " +  
	        " sifpart" +  " = ?";
	    long   sifra = 0;
	    String naz1 = "";
	    String naz2 = "";
	    String res  = "";
	    PreparedStatement stmt_read;
	    try{
	        stmt_read =  con.prepareStatement(sql);
	        stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
	        stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
	        ResultSet rs = stmt_read.executeQuery();
	        	
	        	if(rs.next()){
	        		sifra = Fun.myGetLong(  rs, "sifpart");
	        		naz1  = Fun.myGetString(rs, "nazpart1");
	        	    naz1  = naz1.trim();
	        		naz2  = Fun.myGetString(rs, "nazpart2");
	        	    naz2  = naz2.trim();
	        	    
	        		res   = RFormat.RFormat(sifra,0,6) + " - " + naz1 + " " + naz2;
	        	}
	        	rs.close();
	        	stmt_read.close();
	    }catch(Exception sqle){
	    	  sqle.printStackTrace();
	    	  System.out.println(sqle.getMessage());
	    }	 
   
	return res;
}

/**
 * Joins the code typed in w_partner, if it is not empty or "0", with the first six characters of
 * each list entry. Between list entries it puts ", ", and between the typed code and the list a
 * plain ",". For example, field "12" and entries starting X and Y give "12,X, Y"; an empty field
 * and an empty list give "". An entry shorter than six characters throws outside the try, and the
 * exception reaches the OK handler.
 */
public  String GetParams ()throws Exception {
	String par  = "";
	try{
		String partner  = w_partner.getText().trim();
		if (partner.equals("")  || partner.equals("0"))
			
			   ;
		else
			par  = partner;
	  }catch(Exception e){}
	String pars = "";
    for (int i = 0; i < plistModel.getSize(); i++) {
    	if (i > 0) pars += ", ";
        
    	pars +=  plistModel.get(i).toString().substring(0,6);
    	
    }
	if (par.compareTo("")==0) 
    	par = pars;
	else
		if (pars.compareTo("")!= 0) par = par +","+ pars;
	return par;
}  
  /**
   * The instance built here is used only to run main_1, which loads settings, connects and shows a
   * frame it builds itself.
   */
  public static void main(String [] args ) throws ParseException {
	Sk08p05_1  m =  new Sk08p05_1(args);
	m.main_1(args);	
}
}
