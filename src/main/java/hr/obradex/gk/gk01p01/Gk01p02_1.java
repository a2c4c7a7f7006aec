/*
 * Builds a Swing entry form that validates one new konto row and inserts it into the tkontpl
 * table. main copies seven positional arguments into the static p_ fields, loads options through
 * IniXml and opens the shared static connection con. It then builds the frame, whose constructor
 * first calls read_chk to decide between 6-digit and 8-digit konto entry. Pressing OK runs the
 * ctrl_ checks in a fixed order. If every check passes, ins_data runs inside a manual transaction,
 * and the parent list is refreshed through Gk01p01.pomrefresh. Because the constructor, read_chk
 * and the validators all use con and p_poduzece, main must set them before the frame is created.
 */
package hr.obradex.gk.gk01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpodbil_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * The frame holds the entry fields as members so that the OK handler, the ctrl_ validators,
 * ins_data and clear_data all read and reset the same widgets. Validation and result messages go
 * to the single label poruka.
 */
public class Gk01p02_1 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	
	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Gk01p02_1.pdf.
	 */
	public  static String w_prghelp="Gk01p02_1";
	
	/**
	 * Filled by main from IniXml options, which default to "N/A" when a key is absent.
	 */
	public  static String helpDirectory="";
	public  static String databaseDirectory="";
	public  static String sNameOfPdf="";
	public  static String acrobatpath="";
	public  static String pdfDirectory="";
	public  static String dbDriver="";
	public  static String dbUrl="";
	public  static String dbUser="";
	public  static String dbPassword="";
	/**
	 * One connection shared by every query in the frame. It is opened in main and closed when the
	 * window closes.
	 */
	static public Connection con;
	
	/**
	 * Context values taken from the command-line arguments in main. p_poduzece and p_godina are
	 * parsed with Integer.parseInt for SQL parameters, so they must hold digits.
	 */
	public static String p_poduzece="0";
	public static String p_nivo="0";
	public static String p_skladiste="0";
	public static String p_trgovina="0";
	public static String p_godina="0";
	public static String p_status="0";
	public static String p_operater="";
		
	JLabel poruka;
	public Tpodbil_Combo Cpodbil;
	public String werrmsg="";
	
	public JFormattedTextField w_konto;
	public JFormattedTextField w_nazkon;
	
	public JFormattedTextField w_oznaka;
	public JFormattedTextField w_pogonsko;
	public JFormattedTextField w_pogonskod;
	public JFormattedTextField w_podbil;
	public JFormattedTextField w_dali_rj;
	public JFormattedTextField w_dalivt;
	public JFormattedTextField w_dali_plan_nab;
	
	JFormattedTextField w_dali_izvor;
	JFormattedTextField w_pilir;
	
	/**
	 * The value 1 selects an 8-digit konto for the mask and the length check. ins_data pads the
	 * entry with "00" only when the value is 0. read_chk sets it before the masks are built.
	 */
	static int w_konto8 = 0;
	
	/**
	 * The field setup order matters: read_chk must run before the konto mask is chosen, and
	 * Cpodbil needs w_podbil to exist and p_poduzece to be numeric.
	 */
	public Gk01p02_1() throws ParseException  {
		// message in the title bar
		super.setTitle(Fun.Convert("Unos analiti\u010dkog kontnog plana"));
		setSize(850, 350);
		Fun.center(this);
		
		read_chk();
		
		//brojevi bez decimalnog separatora
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		
		
		// Each '*' accepts any character, so the naziv field takes free text up to the mask's
		// length.
		MaskFormatter mf_naziv40 = new MaskFormatter("************************************************************************************************************************");
		
		MaskFormatter konto     = new MaskFormatter("######");
		// With read_chk having set w_konto8 to 1, the mask becomes 8 digits and ctrl_konto also
		// demands 8. Otherwise it stays at 6.
		if (w_konto8 == 1) {
			konto = new MaskFormatter("########");
		}
		
		MaskFormatter oznaka    = new MaskFormatter("#");
		DecimalFormat pogonsko   = new DecimalFormat("###0");
		DecimalFormat podbil     = new DecimalFormat("##0");		
		MaskFormatter dali_rj   = new MaskFormatter("*");
		DecimalFormat dalivt     = new DecimalFormat("0");
				
		
		

		w_konto         = new JFormattedTextField(konto);
		w_nazkon     = new JFormattedTextField(mf_naziv40);
		
		w_oznaka     = new JFormattedTextField(oznaka);
		// Both pogonsko fields share one DecimalFormat instance. Likewise, the dalivt format is
		// shared by w_dalivt, w_dali_izvor and w_pilir.
		w_pogonsko   = new JFormattedTextField(pogonsko);
		w_pogonskod   = new JFormattedTextField(pogonsko);
		w_podbil     = new JFormattedTextField(podbil);
		w_dali_rj   = new JFormattedTextField(dali_rj);
		w_dalivt     = new JFormattedTextField(dalivt);
		w_dali_izvor = new JFormattedTextField(dalivt);
		w_pilir      = new JFormattedTextField(dalivt);
		
		// The combo is bound to w_podbil and to the company number from p_poduzece. A non-numeric
		// p_poduzece throws NumberFormatException here, before the window is shown.
		Cpodbil     = new Tpodbil_Combo(w_podbil, 15, Integer.parseInt(p_poduzece));
				

		w_konto.setValue( new String("")) ;
		w_nazkon.setValue(new String("")) ;
		
		w_oznaka.setValue(new Integer("0"));
		w_pogonsko.setValue(new Integer("0"));
		w_pogonskod.setValue(new Integer("0"));
		w_podbil.setValue(new Integer("0"));
		// dali_rj holds a String because its MaskFormatter works on text. clear_data later resets
		// it to "" rather than "0", so after a clear the user must type it again.
		w_dali_rj.setValue(new String("0"));
		w_dalivt.setValue(new Integer("0"));
		w_dali_izvor.setValue(new Integer("0"));
		w_pilir.setValue(new Integer("0"));
			
	    //labele
	    JLabel l_konto = new JLabel(Fun.Convert("Konto"));
	    JLabel l_nazkon	 = new JLabel(Fun.Convert("Naziv konta"));
	    
	    JLabel l_oznaka	 = new JLabel(Fun.Convert("Oznaka konta"));
	    JLabel l_pogonsko   = new JLabel(Fun.Convert("Pogonsko I"));
	    JLabel l_pogonskod   = new JLabel(Fun.Convert("Pogonsko II"));
	    JLabel l_podbil   = new JLabel(Fun.Convert("Podbilanca"));
	    JLabel l_dali_rj   = new JLabel(Fun.Convert("Da li se unosi RJ"));
	    JLabel l_dalivt   = new JLabel(Fun.Convert("Da li se unosi VT"));
	    JLabel l_dali_izvor   = new JLabel(Fun.Convert("Da li se unosi izvor sr."));
	    JLabel l_pilir   = new JLabel(Fun.Convert("Prihod ili rashod"));
	    
	    l_konto.setLabelFor(w_konto);
	    l_nazkon.setLabelFor(w_nazkon);
	    
	    l_oznaka.setLabelFor(w_oznaka);
	    l_pogonsko.setLabelFor(w_pogonsko);
	    l_pogonskod.setLabelFor(w_pogonskod);
	    l_podbil.setLabelFor(w_podbil);
	    l_dali_rj.setLabelFor(w_dali_rj);
	    l_dalivt.setLabelFor(w_dalivt);
	    l_dali_izvor.setLabelFor(w_dali_izvor);
	    l_pilir.setLabelFor(w_pilir);
	    
	    w_konto.setToolTipText(Fun.Convert("Konto"));
	    w_nazkon.setToolTipText(Fun.Convert("Naziv konta"));
	    
	    w_oznaka.setToolTipText(Fun.Convert("Oznaka konta"));
	    w_pogonsko.setToolTipText(Fun.Convert("Pogonsko I"));
	    w_pogonskod.setToolTipText(Fun.Convert("Pogonsko II"));
	    w_podbil.setToolTipText(  Fun.Convert("Podbilanca"));
	    w_dali_rj.setToolTipText(Fun.Convert("Da li se unosi RJ 1-da 0-ne"));
	    w_dalivt.setToolTipText( Fun.Convert("Da li se unosi VT (vrsta tro\u0161ka 1-da 0-ne"));
	    w_dali_izvor.setToolTipText(Fun.Convert("Da li se unosi izvor sredstava 1-da 0-ne"));
	    w_pilir.setToolTipText(Fun.Convert("0- ni prihod ni rashod, 1- rashod, 2- prihod"));
	    
	    
	    w_konto.setColumns(6);
	    w_nazkon.setColumns(60);
	    
	    w_oznaka.setColumns(1);
	    w_pogonsko.setColumns(3);
	    w_pogonskod.setColumns(3);
	    w_podbil.setColumns(3);
	    w_dali_rj.setColumns(1);
	    w_dalivt.setColumns(1);
	    w_pilir.setColumns(1);
	    
	    
	    
	    DecimalFormat dali_plan_nab    = new DecimalFormat("0");
	    w_dali_plan_nab = new JFormattedTextField(dali_plan_nab);
	    w_dali_plan_nab.setValue(new Integer("0"));
	    JLabel l_dali_plan_nab   = new JLabel(Fun.Convert("Da li se unosi pl.nab."));
	    w_dali_plan_nab.setToolTipText( Fun.Convert("Da li se unosi plan nabave 1-da 0-ne"));
	    w_dali_plan_nab.setColumns(1);
	    
	    w_konto.requestFocus();
		poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        // Select the contents of the podbil field when it gains focus.
       
        w_podbil.addFocusListener(new FocusAdapter() {
           public void focusGained(FocusEvent fe) {
            // Do the selection AFTER the focus occurs by queuing it into
               // the event thread.
            SwingUtilities.invokeLater( new Runnable() {
                  public void run() {
                   ((JTextField)fe.getSource()).selectAll();
                   
                  }
              });
           }
        });
         
        // A mouse click repositions the caret after focus is gained, so selection is queued again
        // on release to keep the whole podbil value selected.
        w_podbil.addMouseListener( new MouseAdapter() {
       	 public void mouseReleased(MouseEvent me) {
               // Do the selection after the mouse release by queuing it into
                  // the event thread.
               SwingUtilities.invokeLater( new Runnable() {
                     public void run() {
                      ((JTextField)me.getSource()).selectAll();
                     }
                 });
              }
           });
		
		JPanel      textControlsPane = new JPanel();
		
		final JButton wok		= new JButton("OK");
		final JButton  wcancel = new JButton(Fun.Convert("Clear"));
		final JButton  whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		
	   
		// The ctrl_ checks are chained with &&, so the first failing check stops the chain and
		// leaves its own message and focus in place. Later checks are not run.
		wok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if(	 ctrl_konto() && ctrl_podbil() && ctrl_rj() && ctrl_vt()  && ctrl_iz() && ctrl_pilir()  ) {
						// Auto-commit is turned off so that the duplicate lookup and the insert in
						// ins_data share one transaction. It is restored afterwards on both paths.
						try  {
							con.setAutoCommit(false);
							// ins_data catches its own SQL errors and returns false, including for
							// a duplicate konto. In those cases commit still runs, with nothing
							// inserted, and the catch below only sees failures from the
							// transaction calls themselves.
							ins_data();
							con.commit();
						}
						catch (Exception sqle)  {
							try { 
								con.rollback();
								con.setAutoCommit(true);
								System.out.println("rollback");
								Fun.ErrDialog(null, sqle.getLocalizedMessage());
							} catch (Exception e1) {}
						}
						try { con.setAutoCommit(true); } catch (Exception e1) {}
						// The parent screen is refreshed after every attempt that passed
						// validation, whether or not a row was added.
						Gk01p01.pomrefresh();
			    }
			      
				}
		});
		
	    wcancel.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	clear_data();
		    }
		});
	    
	    whelp.addActionListener(new ActionListener() { 
			  public void actionPerformed(ActionEvent event) {
				  // Fun.run receives the PDF path as a one-element argument array. Failures are
				  // only printed to the console.
				  String[] ppp = null;
				  String pp=helpDirectory +"/"+w_prghelp+".pdf";
				  
				  ppp = new String[1];
				  ppp[0] = pp;
				  
				  try {
					  Fun.run(ppp);
				  }
				  catch (Exception e) {
					e.printStackTrace();
				  }
			  }
		});
	    
	    JPanel por = new JPanel();
		por.setLayout( new GridLayout() );
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		
		// Each entry is "name.edge=othername.edge+offset" over the names passed to add below; a
		// misspelled name breaks the layout. Most inputs align to w_dali_rj.left, which sits 40
		// pixels right of its label, so they share one column.
		String[] constraints = {
				"l_konto.top=form.top+10",					   "l_konto.left=form.left+20",
				"w_konto.top=l_konto.top",					   "w_konto.left=w_dali_rj.left",
				
				
				"l_nazkon.top=l_konto.bottom+10",   		   "l_nazkon.left=form.left+20",
				"w_nazkon.top=l_nazkon.top",  			       "w_nazkon.left=w_dali_rj.left",
				
				"l_pogonsko.top=w_nazkon.bottom+10",           "l_pogonsko.left=form.left+20",
				"w_pogonsko.top=l_pogonsko.top",               "w_pogonsko.left=w_dali_rj.left",
				
				"l_pogonskod.top=w_nazkon.bottom+10",           "l_pogonskod.left=w_podbil.right+20",
				"w_pogonskod.top=l_pogonsko.top",               "w_pogonskod.left=l_pogonskod.right+10",
				
				
	            "l_podbil.top=w_pogonsko.bottom+10",           "l_podbil.left=form.left+20",
	            "w_podbil.top=l_podbil.top",                   "w_podbil.left=w_dali_rj.left",
	            "Cpodbil.top=l_podbil.top",                      "Cpodbil.left=w_podbil.right+20",
	            
	            "l_dali_rj.top=w_podbil.bottom+10",            "l_dali_rj.left=form.left+20",
	            "w_dali_rj.top=l_dali_rj.top",                 "w_dali_rj.left=l_dali_rj.right+40",
	            
	            "l_dalivt.top=l_dali_rj.bottom+10",            "l_dalivt.left=form.left+20",
	            "w_dalivt.top=l_dalivt.top",                   "w_dalivt.left=w_dali_rj.left",
	            
	            "l_dali_plan_nab.top=l_dalivt.bottom+10",       "l_dali_plan_nab.left=form.left+20",
				"w_dali_plan_nab.top=l_dali_plan_nab.top",          "w_dali_plan_nab.left=w_dali_rj.left",
				
				"l_dali_izvor.top=l_dali_plan_nab.bottom+10",       "l_dali_izvor.left=form.left+20",
				"w_dali_izvor.top=l_dali_izvor.top",               "w_dali_izvor.left=w_dali_rj.left",
				
	            
	            
	            "l_pilir.top=l_dali_izvor.bottom+10",           "l_pilir.left=form.left+20",
	            "w_pilir.top=l_pilir.top",                   "w_pilir.left=w_dali_rj.left",
	            
	            "por.bottom=wcancel.top-4",          "por.hcenter=form.hcenter",
		        
	            "wok.bottom=form.bottom-8",	           "wok.right=form.hcenter-20",
				"wcancel.bottom=wok.bottom",         "wcancel.top=wok.top",           "wcancel.left=wok.right+4",
				"whelp.bottom=wcancel.bottom",       "whelp.top=wcancel.top",         "whelp.left=wcancel.right+4"
			
		};
		
	    XmFormLayout mfm = new XmFormLayout(constraints);

	    mfm.setDebug(false); // true to display layout guides
	    textControlsPane.setLayout(mfm);

	    // Lay out components
	    textControlsPane.setPreferredSize(new Dimension(300, 300));

	    
	    // The string given to add is the component's name in the constraints above, so each must
	    // match exactly.
	    textControlsPane.add("l_konto",  l_konto);
	    textControlsPane.add("w_konto",  w_konto);
	    textControlsPane.add("l_nazkon",   l_nazkon);
	    textControlsPane.add("w_nazkon",   w_nazkon);
	    textControlsPane.add("l_pogonsko", l_pogonsko);
	    textControlsPane.add("w_pogonsko", w_pogonsko);
	    textControlsPane.add("l_pogonskod", l_pogonskod);
	    textControlsPane.add("w_pogonskod", w_pogonskod);
		textControlsPane.add("l_podbil",   l_podbil);
        textControlsPane.add("w_podbil",   w_podbil); 
        textControlsPane.add("Cpodbil",      Cpodbil); 
        textControlsPane.add("l_dali_rj",   l_dali_rj);
        textControlsPane.add("w_dali_rj",   w_dali_rj); 
        textControlsPane.add("l_dalivt",   l_dalivt);
        textControlsPane.add("w_dalivt",   w_dalivt);
        textControlsPane.add("l_dali_plan_nab",   l_dali_plan_nab);
        textControlsPane.add("w_dali_plan_nab",   w_dali_plan_nab);
        
        textControlsPane.add("l_dali_izvor",   l_dali_izvor);
        textControlsPane.add("w_dali_izvor",   w_dali_izvor);
        
        
        textControlsPane
        .add("l_pilir",   l_pilir);
        textControlsPane
        .add("w_pilir",   w_pilir);
        
        
        textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);
	
	}
	
	
	

	/**
	 * The frame itself must implement ActionListener, but every button has its own anonymous
	 * listener, so nothing reaches this method.
	 */
	public void actionPerformed(ActionEvent e) {
        // bez ovoga jednostavno ne ide
    }
	
	/**
	 * Resets every field for the next entry; ins_data calls it after a successful insert. The
	 * poruka message is left as it is.
	 */
	private boolean clear_data() {
		w_konto.setValue(new String(""));
		w_nazkon.setValue(new String(""));
		w_oznaka.setValue(new Integer("0"));
		w_pogonsko.setValue(new Integer("0"));
		w_pogonskod.setValue(new Integer("0"));
		w_podbil.setValue(new Integer("0"));
		w_dali_rj.setValue(new String(""));
		w_dalivt.setValue(new Integer("0"));
		w_dali_plan_nab.setValue(new Integer("0"));
		w_dali_izvor.setValue(new Integer("0"));
		w_pilir.setValue(new Integer("0"));
		return true;
	}
	
	/**
	 * Checks the konto is filled to full length, then requires its parent row to exist. That
	 * parent is the first three characters plus "00000"; for example, "123456" looks up "12300000"
	 * for this poduzece and godina. Any exception returns false with nothing shown on poruka.
	 */
	private boolean ctrl_konto() {
		if( w_konto.getText().trim().length() == 0 ) {
			w_konto.requestFocus();
			poruka.setText(Fun.Convert("Unos konta je obavezan ! "));return false;
		}
		// The mask fills unused positions with spaces, so the trimmed length counts only the
		// digits actually typed. For example, "1234  " gives 4 and fails with the 6-digit rule.
		int duznina = 6;
		if (w_konto8 == 1) {
			duznina = 8;
		}
		if( w_konto.getText().trim().length() < duznina ) {
			w_konto.requestFocus();
			poruka.setText(Fun.Convert("Unos "+duznina+" mjesta je obavezan ! "));return false;
		}
		try { 
			String sql = "select * from tkontpl where      poduzece = ?"+
			                                   " and godina   = ?"+
			                                   " and konto    = ?";
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_godina));
			stmt_read.setString(3, w_konto.getText().substring(0,3)+"00000");
			java.sql.ResultSet rs = stmt_read.executeQuery();
			if(!rs.next() ) {
			  // Red is set here and kept by later messages that do not reset the color, until
			  // ins_data writes green on success.
			  poruka.setForeground(Color.red); 
			  poruka.setText(Fun.Convert("Sinteti\u010dki konto ne postoji !! "));
			  w_konto.requestFocus();
			  stmt_read.close();
			  return false;
			}
			stmt_read.close();
			return true;
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}
	
	/**
	 * An empty or "0" podbil is accepted without a lookup. Any other value must exist in tpodbil
	 * for this poduzece. A parse or SQL exception returns false and sets no message.
	 */
	private boolean ctrl_podbil() {
		if( w_podbil.getText().trim().length() == 0 ) {
			return true;
		}
		if( w_podbil.getText().trim().compareTo("0") == 0) {
			return true;
		}
		try { 
			String sql = "select * from tpodbil where      poduzece = ?"+
			                                   " and podbil    = ?";
			  System.out.println(sql);
			  PreparedStatement stmt_read = con.prepareStatement(sql);
			  stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			  stmt_read.setInt(2, Integer.parseInt(w_podbil.getText().trim()));
			  java.sql.ResultSet rs = stmt_read.executeQuery();
			  if(!rs.next() ) {
				poruka.setForeground(Color.red); 
				poruka.setText(Fun.Convert("Podbilanca ne postoji !! "));
				w_podbil.requestFocus();
				stmt_read.close();
				return false;
			  }
			  stmt_read.close();
			  return true;
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}
	/**
	 * dali_rj must parse to exactly 0 or 1. Its "*" mask lets any single character through, so a
	 * non-digit is caught by the parse and gets the same message as an out-of-range number.
	 */
	private boolean ctrl_rj() {
		if( w_dali_rj.getText().trim().length() == 0 ) {
			w_dali_rj.requestFocus();
			poruka.setText(Fun.Convert("Unos rj je obavezan ( 0-ne ili 1-da) ! "));return false;
		}
		int duzina =0;
		try {
			duzina = Integer.parseInt(w_dali_rj.getText().trim());
		} catch(Exception sqle)  {
			w_dali_rj.requestFocus();
			poruka.setText(Fun.Convert("Rj mo\u017ee biti samo 0 ili 1 "));return false;
		}
		if (duzina == 1)   return true;
		if (duzina == 0)   return true;
		w_dali_rj.requestFocus();
		poruka.setText(Fun.Convert("Rj mo\u017ee biti samo 0 ili 1 "));return false;
	}
	
	/**
	 * Accepts only 0 or 1. An empty field and an out-of-range value both get the "required"
	 * message, while a non-number gets the "only 0 or 1" message.
	 */
	private boolean ctrl_vt() {
		
		
		
		if( w_dalivt.getText().trim().length() == 0 ) {
			w_dalivt.requestFocus();
			poruka.setText(Fun.Convert("Unos VT je obavezan ( 0-ne ili 1-da) ! "));return false;
		}
		int vt =0;
		try {
			vt = Integer.parseInt(  w_dalivt.getText().trim()  );
		} catch(Exception sqle)  {
			w_dalivt.requestFocus();
			poruka.setText(Fun.Convert("VT mo\u017ee biti samo 0 ili 1 "));return false;
		}
		if (vt < 0 || vt > 1) {
			w_dalivt.requestFocus();
			poruka.setText(Fun.Convert("Unos VT je obavezan ( 0-ne ili 1-da) ! "));return false;
		}
		return true;
	}
	
	/**
	 * Same 0-or-1 rule as ctrl_vt, applied to the izvor field.
	 */
	private boolean ctrl_iz() {
		if( w_dali_izvor.getText().trim().length() == 0 ) {
			w_dali_izvor.requestFocus();
			poruka.setText(Fun.Convert("Unos je obavezan ( 0-ne ili 1-da) ! "));
			return false;
		}
		int vt =0;
		try {
			 vt = Integer.parseInt(  w_dali_izvor.getText().trim()  );
		} catch(Exception sqle)  {
			w_dali_izvor.requestFocus();
			poruka.setText(Fun.Convert("Dali izvor mo\u017ee  biti samo 0 ili 1 "));return false;
		}
		if (vt < 0 || vt > 1) {
			w_dali_izvor.requestFocus();
			poruka.setText(Fun.Convert("Unos izvora je obavezan ( 0-ne ili 1-da) ! "));return false;
		}
		return true;
	}
	
	/**
	 * pilir allows three values: 0 unclassified, 1 expense and 2 income. Anything else, or a
	 * non-number, is rejected with the same message.
	 */
	private boolean ctrl_pilir() {
		if( w_pilir.getText().trim().length() == 0 ) {
			w_pilir.requestFocus();
			poruka.setText(Fun.Convert("Unos je obavezan ( 0-nerazvrstan, 1-rashod, 2-prihod) ! "));
			return false;
		}
		int vt =0;
		try {
			 vt = Integer.parseInt(  w_pilir.getText().trim()  );
		} catch(Exception sqle)  {
			w_pilir.requestFocus();
			poruka.setText(Fun.Convert("Vrijednosti mogu biti samo (0-nerazvrstan, 1-rashod, 2-prihod)  ! "));
			return false;
		}
		if (vt < 0 || vt > 2) {
			w_pilir.requestFocus();
			poruka.setText(Fun.Convert("Vrijednosti mogu biti samo (0-nerazvrstan, 1-rashod, 2-prihod)  ! "));
			return false;
		}
		return true;
	}
	
	/**
	 * Checks for a duplicate konto first, then inserts one row with thirteen parameters bound by
	 * index. The index comments below follow the column list, so adding a column means changing
	 * the list, the placeholders and the indexes together. On any exception it shows an error
	 * dialog and returns false.
	 */
	private boolean ins_data() {
		try {
		    PreparedStatement stmt = con.prepareStatement(  "INSERT INTO tkontpl "+
		    		                                         "   (poduzece  "+
		    		                                         "  ,     godina    "+
		    		                                         "  ,     oznaka	"+
		    		                                         "  ,	    nazkon	"+
		    		                                         "  ,	    pogonsko  "+
		    		                                         "  ,	    podbil	"+
		    		                                         "  ,	    dali_rj   "+
		    		                                         "  ,	    konto	"+
		    		                                         "  ,    dalivt    "+
		    		                                         "  ,    dali_plan_nab"+
		    		                                         "  ,    dali_izvor"+
		    		                                         "  ,    pilir     "+		    		                                       
		    		                                         "  ,     pogonskod )"+
		    		                                         
		    		                                         
		    		                                         "    VALUES         "+
		    		                                         "             ( ?,"+
		    		                                         "               ?,"+
		    		                                         "               ?,"+
		    		                                         "               ?,"+
		    		                                         "               ?,"+
		    		                                         "     "+
		    		                                         "               ?,"+
		    		                                         "               ?,"+
		    		                                         "               ?,"+
		    		                                         "               ?,"+
		    		                                         "               ?,"+
		    		                                         "               ?,"+
		    		                                         "               ?,"+
		    		                                         "               ? ) ");
			// same konto value that gets inserted below
			String sql = "select * from tkontpl where      poduzece = ?"+
													" and godina   = ?"+
													" and konto    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_godina));
			// The key is built the same way as the inserted value at index 8. In 6-digit mode
			// "123456" becomes "12345600", so existing 8-character keys are compared like for
			// like.
			stmt_read.setString(3, w_konto8 == 0 ? w_konto.getText().trim()+"00" : w_konto.getText());
			java.sql.ResultSet rs = stmt_read.executeQuery();
			// A duplicate returns false and leaves the fields untouched, so the user can correct
			// the konto.
			if(rs.next() ) {
				poruka.setForeground(Color.red); 
				poruka.setText(Fun.Convert("konto ve} postoji !! "));
				stmt_read.close();
				return false;
			}
			//1   poduzece
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			//2   godina
			stmt.setInt(2,Integer.parseInt(p_godina));
			//3   oznaka
			stmt.setInt(3,2);
			//4	  nazkon	
			stmt.setString(4,w_nazkon.getText());                          
			//5	 pogonsko 	
			stmt.setInt(5,Integer.parseInt(w_pogonsko.getText().trim()));	
			//6	 podbil	
			stmt.setInt(6,Integer.parseInt(w_podbil.getText().trim()));	
			//7	 dali_rj	
			stmt.setString(7,w_dali_rj.getText().trim());	
			//  8	 konto	
			if(w_konto8 == 0) {
				stmt.setString(8,w_konto.getText().trim()+"00");
			} else {
				stmt.setString(8,w_konto.getText());
			}
			//9   dalivt 
			stmt.setInt(9,Integer.parseInt(w_dalivt.getText().trim()));
			// dali_plan_nab is not checked by any ctrl_ method. Empty or non-numeric text makes
			// parseInt throw, which sends control to the catch with an error dialog.
			stmt.setInt(10,Integer.parseInt(w_dali_plan_nab.getText().trim()));
			stmt.setInt(11,Integer.parseInt(w_dali_izvor.getText().trim()));
			stmt.setInt(12,Integer.parseInt(w_pilir.getText().trim()));
			stmt.setInt(13,Integer.parseInt(w_pogonskod.getText().trim()));
			
			
			stmt.executeUpdate();
			stmt.close();
			// Success turns the label green again after any earlier red validation message.
			poruka.setForeground(Color.green.darker());poruka.setText("Podaci dodani");
			stmt_read.close();
			clear_data();
			return true;
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}
		return false;
	}
	
	/**
	 * Reads the first tchk row for this poduzece and program 'Gk01p01', ordered by its first three
	 * columns, and takes column 5 as w_konto8. With no row, the previous value (initially 0)
	 * stays, which means 6-digit entry. Errors are only printed, and the method returns true in
	 * every case.
	 */
	private boolean read_chk() {
		try {
			String sql = "select * from tchk where  "+
			" poduzece     = ?"+
			" and program  = 'Gk01p01' "+
			" order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			java.sql.ResultSet rs = stmt_read.executeQuery();
			if(rs.next() ) {
				w_konto8 = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
		
	}
	
	

	/**
	 * Main program method. Create and show frame for user interface.
	 * @param args  Program argument variables
	 */
	public static void main(String[] args) throws ParseException {
		// Exactly seven positional arguments are read in this order. Fewer arguments throw
		// ArrayIndexOutOfBoundsException before any window appears.
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		
		try {
			// A failed IniXml load is only printed, and the lookups below then run anyway.
			IniXml.IniXml();
		} catch (Exception ep) {
			 ep.printStackTrace();
		}
		helpDirectory            =  IniXml.opcije.get( "helpDirectory", "N/A");
		databaseDirectory        =  IniXml.opcije.get( "databaseDirectory", "N/A");
		pdfDirectory             =  IniXml.opcije.get( "pdfDirectory", "N/A");
		acrobatpath              =  IniXml.opcije.get( "acrobatpath", "N/A");
		dbDriver                 =  IniXml.opcije.get( "dbDriver", "N/A");
		dbUrl                    =  IniXml.opcije.get( "dbUrl", "N/A");
		dbUser                   =  IniXml.opcije.get( "dbUser", "N/A");
		dbPassword               =  IniXml.opcije.get( "dbPassword", "N/A");
		
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name registers it with DriverManager before
			// getConnection is called.
			Class.forName(databaseDriverName).newInstance();
			// If connecting fails, the error is shown and the window is not opened.
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
			return;
			}
		
		//Create and set up the window.
		final JFrame frame = new Gk01p02_1();
		// Closing the window closes the shared connection. A close failure is only printed.
		frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
				try {
							con.close();
					} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					}
				}
		});
		//Display the window.
		frame.setVisible(true);
		
	}

}
