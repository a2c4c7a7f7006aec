/*
 * Shows one row of table tchk, keyed by company, program and sequence number, and lets the
 * operator delete it after a permission check. main reads the configuration, opens the shared
 * static JDBC connection con, and then builds the frame. The constructor needs con already set and
 * at least nine arguments; the last two give the program and the sequence number. The constructor
 * loads the row, fills the fields and disables them so they only display it. OK runs ctrl_program
 * and then Kontrola_ispravka, and only when both pass does ins_slog re-read the row and del_data
 * delete it, after which Mp20p01.pomrefresh is called.
 */
package hr.obradex.mpvp.mp20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tprg1_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Its own actionPerformed does nothing; each button gets a separate anonymous listener in the
 * constructor.
 */
public class Mp20p01_3 
extends MyJFrame
	implements ActionListener  {
	
	/**
	 * Integer format with grouping off, so company 1234 shows as "1234" rather than "1,234"; used
	 * by w_poduzece.
	 */
	private NumberFormat cijeli_brojevi;
	
	/**
	 * Base name of the help PDF; the help button builds helpDirectory + "/" + this + ".pdf".
	 */
	public static String w_prghelp = "Mp20p01_3";
	public static String helpDirectory = "";
	/**
	 * These configuration strings are filled in main from IniXml.opcije, with "N/A" passed as the
	 * fallback for each key.
	 */
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Single connection shared by every query in this class; main opens it before building the
	 * frame and closes it when the window closes. If opening fails it stays null, and the
	 * constructor's lookup then fails into its catch block.
	 */
	public static Connection con;

	/**
	 * The next parameters are copied from args[0] to args[6] both in main and in the constructor;
	 * p_poduzece must parse as an integer because every query binds it with Integer.parseInt.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	protected  JLabel poruka;
	public String werrmsg="";
	public JFormattedTextField w_poduzece ;
	public JFormattedTextField w_program ;
	public JFormattedTextField w_redni ;
	public JFormattedTextField w_opis ;
	public JFormattedTextField w_status ;
	public JFormattedTextField w_kontrola ;
	JTextArea w_tip ;
	/**
	 * While this is 0, the focus handler on w_redni may fetch the next sequence number; clear_data
	 * and slijedeci reset it to 0.
	 */
	public int w_mjenjanje=0 ;
	/**
	 * Kontrola level last read by Kontrola_ispravka, with 99 meaning no row was read; it also
	 * selects the buffer dodaj_log_tekst appends to.
	 */
	public int status=99 ;
	/**
	 * Log_0 to Log_2 collect text for levels 0 to 2, and Log_3 collects text for any level above
	 * 2, including 99.
	 */
	public String Log_0=" ";
	public String Log_1=" ";
	public String Log_2=" ";
	public String Log_3=" ";
	/**
	 * Kontrola level of the row loaded by the constructor; it stays 0 when the row is missing or
	 * the lookup fails, so the lock-down at the end of the constructor only runs for a found row
	 * with level above 2.
	 */
	int wi_kontrola = 0;

	/**
	 * args needs at least nine entries, and args[0] and args[8] must be integers; otherwise the
	 * runtime exception leaves the constructor.
	 */
	public Mp20p01_3(String[] args) throws ParseException {
		super.setTitle("Brisanje chk-a");
		setSize(750, 400);
		Fun.center(this);

		p_poduzece     = args[0] ;
		p_nivo         = args[1] ;
		p_skladiste    = args[2] ;
		p_trgovina     = args[3] ;
		p_godina       = args[4] ;
		p_status       = args[5] ;
		p_operater     = args[6] ;
		
		cijeli_brojevi = java.text.NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// The '*' mask character accepts any character, so each of these fields takes fixed-width
		// free text, 20 characters for the program.
		MaskFormatter mf_naziv = new MaskFormatter("********************");
		MaskFormatter mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
		DecimalFormat status = new DecimalFormat("0");
		DecimalFormat kontrola = new DecimalFormat("0");
		DecimalFormat redni = new DecimalFormat("###0");
		
		w_poduzece = new JFormattedTextField(cijeli_brojevi);
		w_program = new JFormattedTextField(mf_naziv);
		w_redni = new JFormattedTextField(redni);
		w_opis = new JFormattedTextField(mf_naziv250);
		w_status = new JFormattedTextField(status);
		w_kontrola = new JFormattedTextField(kontrola);
		
		// Typed initial values make getText return "0" rather than an empty string, which the
		// later Integer.parseInt calls on these fields rely on.
		w_poduzece.setValue(new Integer(0));
		w_program.setValue(new String(""));
		w_redni.setValue(new Integer(0));
		w_opis.setValue(new String(""));
		w_status.setValue(new Integer(0));
		w_kontrola.setValue(new Integer(0));

		
	    // Program picker bound to w_program for this company; its first child component is
	    // disabled together with the fields further down.
	    Tprg1_Combo Cprg = new  Tprg1_Combo(w_program, 25,p_poduzece );
		
		JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e      "));
		JLabel l_program = new JLabel(Fun.Convert("Program       "));
		JLabel l_redni = new JLabel(Fun.Convert("Redni broj    "));
		JLabel l_opis = new JLabel(Fun.Convert("Opis          "));
		JLabel l_status = new JLabel(Fun.Convert("Status        "));
		JLabel l_kontrola = new JLabel(Fun.Convert("Nivo kontrole "));
		JLabel l_tip = new JLabel(Fun.Convert("Pomoć "));
        
		l_poduzece.setLabelFor(w_poduzece);
		l_program.setLabelFor(w_program);
		l_redni.setLabelFor(w_redni);
		l_opis.setLabelFor(w_opis);
		l_status.setLabelFor(w_status);
		
		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze}a za koje radimo"));
		w_program.setToolTipText(Fun.Convert("Program za koje radimo"));
		w_redni.setToolTipText(Fun.Convert("Redni broj za koje radimo"));
		w_opis.setToolTipText(Fun.Convert("Opis statusa"));
		w_status.setToolTipText(Fun.Convert("Status 0-Ne 1-Da "));
		// Each setToolTipText replaces the previous text, so the status field ends up with the
		// tooltip set last, below.
		w_status.setToolTipText("<html>Status :<br> 0-Ne <br> 1-Da </html>");
		w_kontrola.setToolTipText("<html>Vrijednosti:"
				+ "Status :<br> 0-svako može ispravljati <br>"
				+ " 1-može ispravljati ali traži pass i radi log <br>"
				+ " 2-može ispravljati samo ko zna poseban pass <br>"
				+ " 3-zabranjeno diranje (fiskalizacijaa....) <br>"
				+ " 4-zabranjeno diranje * automatsko ažuriranje vrijednosti <br> "
				+ " </html>");
		
		w_status.setToolTipText(Fun.Convert("Detaljnija pomoć "));

		
		w_tip = new JTextArea (3, 50);
		w_tip.setLineWrap( true );
		w_tip.setText(" ");

		JScrollPane tip_pane = new JScrollPane( w_tip );
		
		// The company comes from the arguments and the field takes no focus, so it never changes
		// during the session.
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		w_poduzece.setFocusable(false);
		
		w_poduzece.setColumns(5);
		w_program.setColumns(15);
		w_redni.setColumns(5);
		w_opis.setColumns(45);
		w_status.setColumns(1);
		w_kontrola.setColumns(1);
        
		
		
		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		
		
		// Fetches max+1 only outside change mode and only while the number is still 0; non-numeric
		// text makes parseInt throw inside the handler.
		w_redni.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if ( w_mjenjanje == 0) {
					if ( Integer.parseInt(w_redni.getText().trim()) == 0 )  {
						donesi_redni();
					}
				}
			}
		});
		
		
		JButton wok = new JButton("OK");
		JButton wcancel =	new JButton(Fun.Convert("Clear") );
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	   poruka.setText(" ");
		    	   // The && short-circuits, so the password dialogs in Kontrola_ispravka appear
		    	   // only after ctrl_program accepts; pomrefresh runs whatever ins_slog returns.
		    	   if ( ctrl_program() && Kontrola_ispravka(w_program.getText().trim(), Integer.parseInt(w_redni.getText())) ) 
		    		  {ins_slog(); Mp20p01.pomrefresh();}
		    }
		});
		wcancel.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	clear_data();
		    }
		});
		
		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = new String[1];
				// For example, a helpDirectory of "/help" gives "/help/Mp20p01_3.pdf", which is
				// handed to Fun.run.
				ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});



		JPanel p = new JPanel();
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		
		// Lays out the three buttons left to right in one row.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);

		p.setLayout(leftBox1);

		JPanel textControlsPane = new JPanel();
		
		
		int w_x_koord =30;
		int w_x_koord1 =150;
		
		// Each name here must match the key passed to textControlsPane.add below. Labels sit 20
		// from the left with fields at 150, and each row starts 15 below the previous label. Cprg
		// and tip_pane stretch to the right edge of w_opis, and the message row sits 10 above the
		// buttons, which sit 8 from the bottom.
		String[] constraints = {
			"l_poduzece.top=form.top+20",
			"l_poduzece.left=form.left+20",
			"w_poduzece.top=l_poduzece.top",
			"w_poduzece.left=form.left+"+w_x_koord1,
			
			"l_program.top=l_poduzece.bottom+"+15,
			"l_program.left=form.left+"+20,
			"w_program.top=l_program.top",
			"w_program.left=form.left+"+w_x_koord1,
			"Cprg.top=l_program.top",
			"Cprg.left=w_program.right+30",
			"Cprg.right=w_opis.right",
			
			"l_redni.top=l_program.bottom+"+15,
			"l_redni.left=form.left+"+20,
			"w_redni.top=l_redni.top",
			"w_redni.left=form.left+"+w_x_koord1,
			
			"l_opis.top=l_redni.bottom+"+15,
			"l_opis.left=form.left+"+20,
			"w_opis.top=l_opis.top",
			"w_opis.left=form.left+"+w_x_koord1,

			"l_status.top=l_opis.bottom+"+15,
			"l_status.left=form.left+"+20,
			"w_status.top=l_status.top",
			"w_status.left=form.left+"+w_x_koord1,
			
			"l_kontrola.top=l_status.bottom+"+15,
			"l_kontrola.left=form.left+"+20,
			"w_kontrola.top=l_kontrola.top",
			"w_kontrola.left=form.left+"+w_x_koord1,
			
			"l_tip.top=l_kontrola.bottom+"+15,
			"l_tip.left=form.left+"+20,
			"tip_pane.top=l_tip.top",
			"tip_pane.left=form.left+"+w_x_koord1,
			"tip_pane.right=w_opis.right",
			
			"por.bottom=p.top-10",
			"por.hcenter=form.hcenter",
			"p.bottom=form.bottom-8",
			"p.hcenter=form.hcenter"
		};
		
		XmFormLayout mfm = new XmFormLayout( constraints );
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		textControlsPane.add ("l_poduzece",l_poduzece);
		textControlsPane.add ("w_poduzece", w_poduzece);
		textControlsPane.add ("l_program", l_program);
		textControlsPane.add ("w_program", w_program);
		textControlsPane.add ("Cprg", Cprg);
		textControlsPane.add ("l_redni", l_redni);
		textControlsPane.add ("w_redni", w_redni);
		textControlsPane.add ("l_opis", l_opis);
		textControlsPane.add ("w_opis", w_opis);
		textControlsPane.add ("l_status",l_status);
		textControlsPane.add ("w_status", w_status);
		textControlsPane.add ("l_kontrola", l_kontrola);
		textControlsPane.add ("w_kontrola",w_kontrola);
		textControlsPane.add ("l_tip", l_tip);
		textControlsPane.add ("tip_pane", tip_pane);
		textControlsPane.add("por", por);
		textControlsPane.add ("p",p);

		setContentPane(textControlsPane);
		
		
        // The program and sequence number to show come from args[7] and args[8].
        w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
        w_program.setValue(args[7]);
        w_redni.setValue(new Integer(Integer.parseInt(args[8])));
        // Only a non-blank program triggers the lookup; a blank one leaves every input and OK
        // disabled, so nothing can be deleted.
        if ( args[7].trim().compareTo("") != 0) {
           try {
        	  					 	         
		    String sql = ( "select * from tchk "
			         + " where  "
			         + " poduzece     = ?"
			         + " and program  = ?"
			         + " and redni    = ?"
			       );

		    Fun.MyDebug("---->>>"+sql);
		    // Binds company, trimmed program and sequence number, the same key del_data later
		    // deletes by.
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		    stmt_read.setString(2, w_program.getText().trim());
		    stmt_read.setInt(3, Integer.parseInt(w_redni.getText().trim()));
		    ResultSet rs = stmt_read.executeQuery();
			// With the row found, every input is disabled so the key cannot be changed before OK;
			// OK itself stays enabled.
			if (rs.next()){
			   wi_kontrola      = Fun.myGetInt(rs, "kontrola") ;
		       w_opis.setValue(Fun.myGetString(rs, "opis"));
		       w_status.setValue(Fun.myGetInt(rs, "status"));
		       w_kontrola.setValue(Fun.myGetInt(rs, "kontrola"));
		       w_tip.setText(Fun.myGetString(rs, "tip")) ;
		       
		       w_poduzece.setEnabled(false) ;	
		       w_program.setEnabled(false) ;
		       Cprg.getComponent(0).setEnabled(false) ;	
		       w_redni.setEnabled(false) ;	
		       w_opis.setEnabled(false) ;	
		       w_status.setEnabled(false) ;	
		       w_kontrola.setEnabled(false) ;	
		       w_tip.setEnabled(false) ;		       
			} else {
		       w_poduzece.setEnabled(false) ;	
		       w_program.setEnabled(false) ;
		       Cprg.getComponent(0).setEnabled(false) ;	
		       w_redni.setEnabled(false) ;	
		       w_opis.setEnabled(false) ;	
		       w_status.setEnabled(false) ;	
		       w_kontrola.setEnabled(false) ;	
		       w_tip.setEnabled(false) ;		       
		       wok.setEnabled(false);
		       poruka.setForeground(Color.red);
		       poruka.setText(Fun.Convert("Chk misteriozno nestao :)) "));
			}
			rs.close();
			stmt_read.close();
			} catch( Exception sqle ) {
			       w_poduzece.setEnabled(false) ;	
			       w_program.setEnabled(false) ;
			       Cprg.getComponent(0).setEnabled(false) ;	
			       w_redni.setEnabled(false) ;	
			       w_opis.setEnabled(false) ;	
			       w_status.setEnabled(false) ;	
			       w_kontrola.setEnabled(false) ;	
			       w_tip.setEnabled(false) ;				       
			       wok.setEnabled(false);
			       sqle.printStackTrace();
			       System.out.println(sqle.getMessage());
		    }	
		} else {
	       w_poduzece.setEnabled(false) ;	
	       w_program.setEnabled(false) ;
	       Cprg.getComponent(0).setEnabled(false) ;	
	       w_redni.setEnabled(false) ;	
	       w_opis.setEnabled(false) ;	
	       w_status.setEnabled(false) ;	
	       w_kontrola.setEnabled(false) ;	
	       w_tip.setEnabled(false) ;	
	       wok.setEnabled(false);
        }      
      // Levels 3 and 4 forbid changes: the fields become non-editable, OK is disabled and a dialog
      // shows the level. For example, kontrola 3 gives "Stavka ima status  3  ! ".
      if ( wi_kontrola>2 ) 		{   	
		    w_poduzece.setEditable(false) ;	
		    w_program.setEditable(false) ;
		    w_redni.setEditable(false) ;	
		    w_opis.setEditable(false) ;	
		    w_status.setEditable(false) ;	
		    wok.setEnabled(false);
		    String ppp = "Stavka ima status  "+wi_kontrola+"  ! "+"\n"
		    		+"Status je zabranjeno mjenjati ! ";
		    FunDialog.DaNe_Poruka_Dialog(null, ppp , con, args);
		 }

	}

	/**
	 * Empty; the buttons use their own anonymous listeners.
	 */
	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * Resets every field to its starting value, including company to 0, clears change mode and
	 * focuses the program; always returns true.
	 */
	private boolean clear_data(){
		w_poduzece.setValue(new Integer(0));
		w_program.setValue(new String(""));
		w_redni.setValue(new Integer(0));
		w_opis.setValue(new String(""));
		w_status.setValue(new Integer(0));
		w_kontrola.setValue(new Integer(0));
		w_tip.setText((new String("")));  
		w_mjenjanje=0;
		w_program.requestFocus();
		return true;
	}
	
	/**
	 * Keeps company and program, clears the descriptive fields, then donesi_redni replaces the
	 * sequence number with the next free one before focus moves to the description.
	 */
	private boolean slijedeci(){
		w_opis.setValue(new String(""));
		w_status.setValue(new Integer(0));
		w_kontrola.setValue(new Integer(0));
		w_tip.setText((new String("")));  
		w_mjenjanje=0;
		donesi_redni();
		w_opis.requestFocus();
		return true;
	}

	/**
	 * ctrl_prg always passes, so only the status text is checked: blank text is rejected, and so
	 * is text longer than one character, so "12" fails.
	 */
	private boolean ctrl_program(){
		if ( !ctrl_prg())    return false;
		if ( w_status.getText().trim().length()==0 ){
			 w_status.requestFocus();
			 poruka.setText(Fun.Convert("Unos statusa kala je obavezan"));	
			 return false;
		}
		if ( w_status.getText().trim().length()>1 ){
			 w_status.requestFocus();
			 poruka.setText(Fun.Convert("Status smije imati najvi{e 3 znamenke")); 	
			 return false;
		}
		return true;
	}
	
	private boolean ctrl_prg(){
		return true;
	}
	
	/**
	 * Re-reads the row with the current field values and deletes it only if it still exists. A
	 * missing row returns true with no message, and only an exception returns false; the OK
	 * handler ignores the result either way.
	 */
	private boolean ins_slog(){
		try {
			String sql = ( "select * from tchk "
				         + " where  "
				         + " poduzece     = ?"
				         + " and program  = ?"
				         + " and redni    = ?"
				       );

			    PreparedStatement stmt_read = con.prepareStatement(sql);
			    stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			    stmt_read.setString(2, w_program.getText().trim());
			    stmt_read.setInt(3, Integer.parseInt(w_redni.getText().trim()));
			    ResultSet rs = stmt_read.executeQuery();
			    if (rs.next()) del_data();
			    stmt_read.close();  					

		} catch( Exception sqle ) {
		       sqle.printStackTrace();
		       System.out.println(sqle.getMessage());
		       return false;
	    }
		return true;
	}
	
	/**
	 * Next free sequence number for this company and program, taken as max(redni) + 1, so a
	 * maximum of 7 gives 8. The else branch sets 1 when the query returns no row, and an exception
	 * returns false with w_redni unchanged.
	 */
	private boolean donesi_redni(){
		try {
			String sql =  (  "select max(redni) from tchk  "
					 + " where  "
				         + " poduzece     = ?"
			             + " and program  = ?"
			       );
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		    stmt_read.setString(2, w_program.getText().trim());
		    ResultSet rs = stmt_read.executeQuery();
			if (rs.next()){
			   int pom = (Fun.myGetInt(rs, 1) ); 
		       w_redni.setValue   ( new Integer  ( pom + 1 )  );   
		    } else 
		    {w_redni.setValue(new Integer(1));}
			stmt_read.close();
		    return true;
		      
		} catch( Exception sqle ) {
		       sqle.printStackTrace();
		       System.out.println(sqle.getMessage());
		       return false;
		    }
	}
	
	/**
	 * Deletes by the key currently in the fields; the green message is shown whenever
	 * executeUpdate returns without throwing, whatever the row count.
	 */
	private boolean del_data() {
		try {
			PreparedStatement stmt = con.prepareStatement( 
				"delete from tchk     "
			  + "where            poduzece  = ?"
              + " and program   = ?"
			  + " and redni     = ?"
			);
			stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt.setString(2, w_program.getText().trim());
			stmt.setInt(3, Integer.parseInt(w_redni.getText().trim()));

			stmt.executeUpdate();
			poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci obrisani");  
			
			stmt.close();

		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre{ka kod brisanja !"));
			return false;
		}
		return true;

	}
	
	//------------------------------------------------
		public  boolean dodaj_log_tekst(String tekst){
			// Appends the text plus " \n " to the buffer chosen by the current status; for
			// example, status 1 appends to Log_1, and status 99 appends to Log_3.
			if ( status == 0 ) Log_0= Log_0+tekst+" \n ";
		if ( status == 1 ) Log_1= Log_1+tekst+" \n ";
		if ( status == 2 ) Log_2= Log_2+tekst+" \n ";
		if ( status >  2 ) Log_3= Log_3+tekst+" \n ";
		return true;
	}// end of dodaj_log_tekst	

   // kontrola 0 - slobodno, 1 i 2 - traži lozinku, > 2 - zabranjeno mijenjanje
   public boolean Kontrola_ispravka(String program, int redni){            
		 // status is reset to 99 before each read, so a missing row leaves 99 behind. A found row
		 // logs its level first and then decides by it: above 2 refuses, 0 allows, and 1 and 2
		 // defer to the two dialogs of Mp20p01_10. A negative level matches no branch and ends at
		 // the final return false.
		 try
		 { 
			 
			 String sql = (
				     "select  "
				   + " t1.poduzece    "
				   + " ,  t1.program    "
				   + " ,  t1.redni      "
				   + " ,  t1.opis       "
				   + " ,  t1.status     "
				   + " ,  t1.kontrola   "
				   + " ,  t1.tip        "
					 + " from tchk t1 "
				 + " where               "
				+ " poduzece =  ? "
			   + " and   program  = ? "
			   + " and   t1.redni = ? "
			   );
			Fun.MyDebug(sql);
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	      stmt_read.setString(2, program);
	      stmt_read.setInt(3, redni);
	      ResultSet rs = stmt_read.executeQuery();
	      status = 99 ;
	      if (rs.next()){
	    	   status = Fun.myGetInt(rs,  "kontrola");
	           String tekst = "Setiram "+program+" redbr =" +redni+"  dosadašnji status = "+status;
	           dodaj_log_tekst(tekst);
              if ( status >2 ) {
              				 poruka.setText("Zabranjeno mjenjanje !!");	
              				 poruka.setForeground(Color.RED);
              				 return false;
              }
              if ( status == 0 ) {
	    			return true;		
              }
              // Arguments for the confirmation frame: only the first seven are filled, the session
              // parameters plus the caller name "Mp20p01_3".
              String par[] = { "","","","","","","","","","","","","","","","","","","","","" };
			  par[0] = p_poduzece;
		      par[1] = p_nivo;
			  par[2] = p_skladiste;
			  par[3] = p_trgovina;
			  par[4] = p_godina;
			  par[5] = p_status;
			  par[6] = "Mp20p01_3";
			  
		      Mp20p01_10 ppp = new Mp20p01_10(par);
              if ( status == 1 ) {
            	  if ( ppp.DaNe_Kontrola_Dialog(null,"") ) return true;
            	  else return false;
              }
              if ( status == 2 ) {
	    		  if ( ppp.DaNe_Kontrola_DialogS(null,"") )  return true;
              	  else  return false;
              }


	      } else {
	    	  // The row was not found, so the change is refused.
	    	  Fun.MyDebug("Ovo se ne bi smijelo dogoditi - ne nađe chek="+sql);
	          return false;
	      }
	        
	        rs.close();
	        stmt_read.close();
		} catch( Exception sqle ) {
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
	    }  
	   // Reached for levels no branch handles, such as negative ones.
	   return false; 
	}

		
		
	/**
	 * Entry point; args follows the same layout the constructor reads, including program and
	 * sequence number at 7 and 8.
	 */
	public static void main(String[] args) throws ParseException  {
		
		p_poduzece     = args[0] ;
		p_nivo         = args[1] ;
		p_skladiste    = args[2] ;
		p_trgovina     = args[3] ;
		p_godina       = args[4] ;
		p_status       = args[5] ;
		p_operater     = args[6] ;

		   try {
			 // If reading the configuration fails, the trace is printed and startup continues with
			 // whatever the option lookups return.
			 IniXml.IniXml();
          } catch( Exception ep ) {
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
				
		// Load the database driver 
	    try {
	    	String databaseDriverName = dbDriver;
	        // Loads the driver class named in the configuration so DriverManager can find it; any
	        // failure is printed and leaves con null.
	        Class.forName(databaseDriverName).newInstance();

	      // Get a connection to the database 
	      con = DriverManager.getConnection(dbUrl, 
	    		                             dbUser,
	    		                             dbPassword);
	      	    	
	    } catch( Exception sqle ) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }

		  // The frame is built after the connection because its constructor queries the row
		  // through con.
		  JFrame frame = new Mp20p01_3(args); 
		  frame.addWindowListener(new WindowAdapter() {
		      // Closing the window closes the shared connection; with a null con, the exception is
		      // caught and printed.
		      public void windowClosing(WindowEvent e){
		    	    try{
		      	        con.close();
		      	      } catch( Exception sqle ){
		      	        sqle.printStackTrace();
		      	        System.out.println(sqle.getMessage());
		      	        }
		      	     }  
		        });
		  frame.setVisible(true);
	   }
	}
