/*
 * Runs a standalone Swing window that creates or edits one row of table tkor_poruke over a JDBC
 * connection opened in main. main copies eight command-line arguments and the IniXml options into
 * static fields, connects, and only then builds the frame; the constructor reads those statics and
 * queries con, so that order is required. When the passed row number parses to a non-zero value,
 * the constructor loads that row through procitajPoruku and OK updates it with upd_data. Otherwise
 * OK inserts a new row with ins_data under the next id. Both write paths share the form fields,
 * the values w_global and w_vazno, and the status label poruka.
 */
package hr.obradex.dok.do10p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tauthor_Combo;
import hr.obradex.util.Tpartner_Combo;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

/**
 * Frame whose constructor builds and lays out the whole form; each button gets its own anonymous
 * listener, and the class-level actionPerformed does nothing.
 */
public class Do10p01_1 extends MyJFrame implements ActionListener
{        
	/**
	 * Base name of the help PDF, joined as helpDirectory + "/" + name + ".pdf" when whelp is
	 * pressed.
	 */
	public    static String        w_prghelp                 = "Do10p01p01_1";
	/**
	 * Filled by main from IniXml options, each falling back to "N/A" when its key is absent.
	 */
	public    static String        helpDirectory          = "";
	public    static String        databaseDirectory      = "";
	public    static String        sNameOfPdf             = "";
	public    static String        acrobatpath            = "";
	public    static String        pdfDirectory           = "";
	public    static String        dbDriver               = "";
	public    static String        dbUrl                  = "";
	public    static String        dbUser                 = "";
	public    static String        dbPassword             = "";
	/**
	 * Single connection opened in main and closed by the window listener; every query method in
	 * this class uses it.
	 */
	public    static Connection    con;
	
	/**
	 * Copied from args[0] to args[5] in main before the frame exists; p_poduzece feeds the combos,
	 * w_poduzece and the tauthor query, and p_trgovina is the default for w_oj.
	 */
	public    static String        p_poduzece                   = "0";
	public    static String        p_nivo                       = "0";
	public    static String        p_skladiste                  = "0";
	public    static String        p_trgovina                   = "0";
	public    static String        p_godina                     = "0";
	public    static String        p_status                     = "0";
	/**
	 * Set from args[6]; used as the default sender text, the kor_send column value and the key of
	 * the tauthor lookup.
	 */
	public    static String        p_operater                   = ""; 
	/**
	 * Set from args[7]; the constructor parses it into i_brojPoruke, and 0 or a non-numeric value
	 * means a new row.
	 */
	public    static String        w_brojPoruke                 = "";
	public    static String        p_imePrograma                = "";   	
	/**
	 * Status line under the form, red by default, turned green after a successful write and reset
	 * to a blank at each OK click.
	 */
	protected JLabel               poruka;
	public    String               werrmsg                      = "";
	/**
	 * Set by dajOperatera from tauthor.ime; stays "" when no row matches and is reset to "" when
	 * the query throws SQLException.
	 */
	public    String               ime_operatera                = "";
	public    int	   	           w_idPoruke;
	/**
	 * Display pattern shared by both date choosers.
	 */
	private   String 	           dateFormat                   = "dd/MM/yyyy"; 
	/**
	 * Written to column global; only upd_data assigns it, setting 1 when pp_button1 is selected,
	 * and ins_data binds whatever value it holds.
	 */
	public    int 		           w_global;
	/**
	 * The pp buttons pick which target columns a write keeps; pp_button1 starts selected.
	 */
	private   JRadioButton         pp_button1, pp_button2, pp_button3;
	/**
	 * The nv buttons share one ButtonGroup and map to the stored values 0, 1 and 2 in that order.
	 */
	private   JRadioButton         nv_button1, nv_button2, nv_button3;
	/**
	 * Shows p_poduzece and is disabled, but ins_data still reads its text into column poduzece.
	 */
	public    JFormattedTextField  w_poduzece;
	public    JFormattedTextField  w_oj;
	public    JFormattedTextField  w_kor_ime;
	/**
	 * Built from w_oj, width 15 and p_poduzece; procitajPoruku enables its first child component
	 * when a stored row has a non-zero oj.
	 */
	final     Tpartner_Combo       Cpartner;       
	/**
	 * Built from w_kor_ime, width 15 and p_poduzece; procitajPoruku enables its first child
	 * component when the stored row targets kor_ime.
	 */
	final     Tauthor_Combo        Cautor;       
	/**
	 * Recomputed from the nv buttons right before each write.
	 */
	public    int                  w_vazno;
	public    JFormattedTextField  w_sender;
	public    JTextArea            w_poruka;
	final     JDateChooser         w_datum_poc;
	final     JDateChooser         w_datum_kraj;
	/**
	 * Id of the row being edited, set once in the constructor; 0 keeps the form in insert mode for
	 * its whole life.
	 */
	private   int                  i_brojPoruke        = 0;
	/**
	 * Last max(id_poruka) read by idPoruke_slijedeci; being static it keeps its value between
	 * calls.
	 */
	public    static int           w_slijedeci = 0;
	
	/**
	 * Requires main to have set the static arguments and opened con first, because field defaults,
	 * both combos and dajOperatera read them while the form is built; the MaskFormatter
	 * constructors can throw ParseException, which is passed to the caller.
	 */
	public Do10p01_1() throws ParseException
	{
		super.setTitle( "Poruke" );
		//============================================
		DecimalFormat       f_poduzece                = new DecimalFormat( "###0"  );
		DecimalFormat       f_oj                      = new DecimalFormat( "###0"  );
		// Each '*' in a MaskFormatter accepts any single character, so the number of asterisks
		// caps the input length.
		MaskFormatter       f_kor_ime                 = new MaskFormatter( "********************" );
		MaskFormatter		f_sender                  = new MaskFormatter( "************************************************************************************************************************" );
		//============================================
		w_poduzece         = new JFormattedTextField(f_poduzece);
		w_oj               = new JFormattedTextField(f_oj);
		w_kor_ime          = new JFormattedTextField(f_kor_ime); 
		nv_button1         = new JRadioButton("Niski",       true);
		nv_button2         = new JRadioButton("Srednji",     false);
		nv_button3         = new JRadioButton("Visoki",      false);
		pp_button1         = new JRadioButton("",            true);
		pp_button2         = new JRadioButton("",            false);
		pp_button3         = new JRadioButton("",            false);
		w_sender           = new JFormattedTextField(f_sender);
		w_poruka           = new JTextArea(10,30);
		// Arguments are the display pattern, the "####/##/##" edit mask and '_' as the placeholder
		// for unfilled positions.
		w_datum_poc        = new JDateChooser(dateFormat,    "####/##/##",'_');
		w_datum_kraj       = new JDateChooser(dateFormat,    "####/##/##",'_');
		Cpartner           = new Tpartner_Combo(w_oj,15,p_poduzece);
	    Cautor             = new Tauthor_Combo(w_kor_ime,15,p_poduzece);
        //------------------------------------------------------------------------------------------------------------------
        dajOperatera();
        w_poruka.setLineWrap(false);
        w_poruka.setAutoscrolls(true);
        // p_poduzece must be numeric, or the NumberFormatException leaves the constructor; the
        // same holds for p_trgovina just below.
        w_poduzece.setValue(Integer.parseInt(p_poduzece));
        w_poduzece.setEnabled(false);
        w_oj.setValue(new Integer(Integer.parseInt(p_trgovina)));
        w_kor_ime.setValue(new String(""));
        w_sender.setValue(p_operater);
        w_datum_poc.setDate(new Date());
        w_datum_kraj.setDate(new Date());
        w_poruka.setText("");
        //------------------------------------------------------------------------------------------------------------------
        try  
        {
		    // Derives a default end date ten days after today: the start date is formatted as
		    // dd.MM.yyyy, split at fixed positions (characters 0-1 day, 3-4 month, 6 onward year),
		    // loaded into a Calendar that keeps the current time of day, and advanced with add,
		    // which carries over month and year ends; day 25 of a 30-day month becomes day 5 of
		    // the next month. Any exception is swallowed and the end date stays at today.
		    String ddd   = Fun.FormatDate(w_datum_poc.getDate(),"dd.MM.yyyy");
	    	String dday  = ddd.substring(0,2);
	    	String dmonth  = ddd.substring(3,5);
	    	String dyear  = ddd.substring(6);
			SimpleDateFormat f_datum     = new SimpleDateFormat( "yyyy-MM-dd" );
		    Calendar calendar = Calendar.getInstance();
		    // Calendar months count from 0, hence the minus one.
		    calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
		    calendar.add(Calendar.DAY_OF_MONTH, 10);
	        f_datum.format(calendar.getTime());
        	w_datum_kraj.setDate(calendar.getTime());	
        }
        catch(Exception e1){}	
        //------------------------------------------------------------------------------------------------------------------
        JScrollPane tekst_pane = new JScrollPane( w_poruka );
        //------------------------------------------------------------------------------------------------------------------
        ButtonGroup group_nv = new ButtonGroup();
        // The group makes the three nv buttons mutually exclusive; the pp buttons are not grouped
        // here.
        group_nv.add(nv_button1);
        group_nv.add(nv_button2);
        group_nv.add(nv_button3);
        //-----------------------------------------------------------------------------------------------------------------
        JLabel l_global        = new JLabel( Fun.Convert("Globalna poruka ") );
        JLabel l_poduzece      = new JLabel( Fun.Convert("Poduze\u0107e ") );
        JLabel l_oj            = new JLabel( Fun.Convert("Za org. jedinicu") );
        JLabel l_kor_ime       = new JLabel( Fun.Convert("Za korisnika")      ); 
		JLabel l_vazno         = new JLabel( Fun.Convert("Nivo va\u017enosti")      ); 
		JLabel l_sender        = new JLabel( Fun.Convert("\u0160alje")                 ); 
		JLabel l_poruka        = new JLabel( Fun.Convert("Tekst poruke")              ); 
		JLabel l_datum_poc     = new JLabel( Fun.Convert("Va\u017ei od ")              ); 
		JLabel l_datum_kraj    = new JLabel( Fun.Convert("Do")                        ); 
		//------------------------------------------------------------------------------------------------------------------
        l_global.setLabelFor(pp_button1);
        l_poduzece.setLabelFor(w_poduzece);
        l_oj.setLabelFor(pp_button2);
        l_kor_ime.setLabelFor(pp_button3);
        l_vazno.setLabelFor(nv_button1);
        l_sender.setLabelFor(w_sender);
        l_poruka.setLabelFor(w_poruka);
        l_datum_poc.setLabelFor(w_datum_poc);
        l_datum_kraj.setLabelFor(w_datum_kraj);
		//------------------------------------------------------------------------------------------------------------------
        pp_button1.setToolTipText(Fun.Convert("Globalna poruka "));
        w_poduzece.setToolTipText(Fun.Convert("Poduze\u0107e "));
        w_oj.setToolTipText(Fun.Convert("Za organizacijsku jedinicu "));
        w_kor_ime.setToolTipText(Fun.Convert("Za korisnika  "));
		nv_button1.setToolTipText(Fun.Convert("Normalna portvrda "));
		nv_button2.setToolTipText(Fun.Convert("Potvrda sa lozinkom "));
		nv_button3.setToolTipText(Fun.Convert("Specijalna potvrda"));
        w_sender.setToolTipText(Fun.Convert("Po\u0161iljatelj  "));
        w_poruka.setToolTipText(Fun.Convert("Tekst poruke  "));
		w_datum_poc.setToolTipText(Fun.Convert("Datum po\u010detka va\u017eenja poruke  "));
		w_datum_kraj.setToolTipText(Fun.Convert("Datum kraja va\u017eenja "));
		//------------------------------------------------------------------------------------------------------------------
        w_poduzece.setColumns(3);
        w_oj.setColumns(3);
        w_kor_ime.setColumns(15);
        w_sender.setColumns(45);
		//------------------------------------------------------------------------------------------------------------------
        w_poduzece.requestFocus();
		//------------------------------------------------------------------------------------------------------------------
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0));
		// ------------ poruka panel ----------------------------------------------------------------------------------------
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// Fixed size keeps the status strip 20 pixels high, which the tekst_pane constraint
		// measures against.
		por.setPreferredSize(new Dimension(590,20));
		//--------       buttons panel -----------------------------------------------------------------------------------
		JPanel  p       = new JPanel();
		JButton wok     = new JButton("OK");
		        // Mnemonics give Alt+O, Alt+C and Alt+H shortcuts for the three buttons.
		        wok.setMnemonic(KeyEvent.VK_O);
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		        wcancel.setMnemonic(KeyEvent.VK_C);
		JButton whelp    = new JButton(Fun.Convert("Pomo}"));
		        whelp.setMnemonic(KeyEvent.VK_H);
		// A missing or non-numeric w_brojPoruke yields 0 and insert mode; any other number loads
		// that row so the form opens pre-filled and OK updates it.
		try
		  {
		   i_brojPoruke = Integer.parseInt(w_brojPoruke);
		  }
		  catch ( Exception e1 )
		  {
		   i_brojPoruke    = 0;
		  }
		  if ( i_brojPoruke   != 0 )
		  {
		     // Runs after the defaults are set, so stored values overwrite them.
		     procitajPoruku();
		  }
		// ------------ Actions  ---------------------------------------------------------------------------------------------
		
		wok.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e)
		{
			// Clears the previous outcome before validation, so a failed write leaves the line
			// blank.
			poruka.setText(" ");
			// ctrl_all returns false only when the user declines one of its confirmations.
			if (ctrl_all()) 
			{
				if (i_brojPoruke == 0)
				{
				    // Inserts under a fresh id, then calls Do10p01.pomrefresh; the update branch
				    // does not make that call.
				    ins_data();  
					Do10p01.pomrefresh();					
				}
				else
				{
					// Rewrites the row with id i_brojPoruke; the form keeps its contents
					// afterwards.
					upd_data();
				}
		    }
		}});
	wcancel.addActionListener(new ActionListener() 
		{public void actionPerformed(ActionEvent e)
		{
			// Restores the defaults without touching the database.
			clear_data();
		}});
	// ------------ Action  - help ---------------------------------------------------------------------------------------
	whelp.addActionListener( new ActionListener()  
	{
		public void actionPerformed(ActionEvent evt)
		{
			String[] ppp = new String[1];
		             // Built from helpDirectory, which is "N/A" when the ini lacks it.
		             ppp[0] =  helpDirectory +"/"+ w_prghelp + ".pdf";		
	        try                              
	        {
	        	// A failure to open the file is only printed.
	        	Fun.run( ppp );
	        }
	        catch (Exception e)
	        {
	       	 e.printStackTrace();
	        }	                
		}  
	 }
       );
	 
	p.add(wok);
	p.add(wcancel);
	p.add(whelp);

	JPanel textControlsPane = new JPanel();
	// Left edge, in pixels from the form's left, of the input column; labels sit at 40.
	int x_koordinata = 170;

	// Each entry binds an edge of a named component to an edge of another name or of the form,
	// with a pixel offset, and the names must match the strings passed to add below. Rows stack
	// downward from l_poduzece, Cpartner takes Cautor's left edge so both combos share a column,
	// tekst_pane stretches between l_poruka and the status panel, and the buttons are anchored
	// from the bottom with wok ending 80 pixels left of center.
	String []constraints =
      	{
			"l_poduzece.top=form.top+20",
			"l_poduzece.left=form.left+40",
			"w_poduzece.top=l_poduzece.top",
			"w_poduzece.left=form.left+"+x_koordinata,
			//-----------------------------------
			"l_global.top=l_poduzece.bottom+20",
			"l_global.left=form.left+40",
			"pp_button1.top=l_global.top",
			"pp_button1.left=form.left+"+x_koordinata,
			//-----------------------------------
			"l_oj.top=l_global.bottom+10",
			"l_oj.left=form.left+40",
			"w_oj.top=l_oj.top",
			"w_oj.left=form.left+"+x_koordinata,
			"Cpartner.top=l_oj.top",
			"Cpartner.left=Cautor.left",
			//-----------------------------------
			"l_kor_ime.top=l_oj.bottom+10",
			"l_kor_ime.left=form.left+40",
			"w_kor_ime.top=l_kor_ime.top",
			"w_kor_ime.left=form.left+"+x_koordinata,
			"Cautor.top=l_kor_ime.top",
			"Cautor.left=w_kor_ime.right+10",
			//------------------------------------
			"l_vazno.top=l_kor_ime.bottom+30",
			"l_vazno.left=form.left+40",
			"nv_button1.top=l_vazno.top",
			"nv_button1.left=form.left+"+x_koordinata,
			"nv_button2.top=l_vazno.top",
			"nv_button2.left=nv_button1.right+10",
			"nv_button3.top=l_vazno.top",
			"nv_button3.left=nv_button2.right+10",
			//------------------------------------
			"l_datum_poc.top=nv_button3.bottom+10",
			"l_datum_poc.left=form.left+40",
			"w_datum_poc.top=l_datum_poc.top",
			"w_datum_poc.left=form.left+"+x_koordinata,
			"w_datum_poc.right=w_datum_poc.left+100",
			//------------------------------------
			"l_datum_kraj.top=l_datum_poc.top",
			"l_datum_kraj.left=w_datum_poc.right+30",
			"w_datum_kraj.top=l_datum_kraj.top",
			"w_datum_kraj.left=l_datum_kraj.right+30",
			"w_datum_kraj.right=w_datum_kraj.left+100",
			//------------------------------------
			"l_sender.top=l_datum_kraj.bottom+20",
			"l_sender.left=form.left+40",
			"w_sender.top=l_sender.top",
			"w_sender.left=form.left+"+x_koordinata,
			//-----------------------------------
			"l_poruka.top=l_sender.bottom+20",
			"l_poruka.left=form.left+40",
			"tekst_pane.top=l_poruka.bottom+5",
			"tekst_pane.left=form.left+40",
			"tekst_pane.right=form.right-40",
			"tekst_pane.bottom=por.top-20",
			//-----------------------------------
			"por.bottom=form.bottom-50",
			"por.hcenter=form.hcenter",
			//-----------------------------------
			"wok.bottom=form.bottom-8",
			"wok.right=form.hcenter-80",
			//-----------------------------------
			"wcancel.bottom=wok.bottom",
			"wcancel.top=wok.top",
			"wcancel.left=wok.right+4",
			//-----------------------------------
			"whelp.bottom=wcancel.bottom",
			"whelp.top=wcancel.top",
			"whelp.left=wcancel.right+4"
		};	
	//------------------------------------------------------------------
	XmFormLayout mfm = new XmFormLayout( constraints );
	// The layout resolves the constraint strings against the names given to add.
	textControlsPane.setLayout( mfm );
	// Preferred size that pack uses to size the frame.
	textControlsPane.setPreferredSize(new Dimension(800, 600));
	//------------------------------------------------------------------
	textControlsPane.add( "l_poduzece", l_poduzece );
	textControlsPane.add( "w_poduzece", w_poduzece );
	//----------------------------------------------------
	textControlsPane.add( "l_global", l_global );
	textControlsPane.add( "pp_button1", pp_button1 );
	//----------------------------------------------------
	textControlsPane.add( "l_oj", l_oj );
	textControlsPane.add( "w_oj", w_oj );
	textControlsPane.add( "Cpartner", Cpartner );
	//----------------------------------------------------
	textControlsPane.add( "l_kor_ime", l_kor_ime );
	textControlsPane.add( "w_kor_ime", w_kor_ime );
	textControlsPane.add( "Cautor", Cautor );
	//----------------------------------------------------
	textControlsPane.add( "l_vazno", l_vazno );
	textControlsPane.add( "nv_button1", nv_button1 );
	textControlsPane.add( "nv_button2", nv_button2 );
	textControlsPane.add( "nv_button3", nv_button3 );
	//-----------------------------------------------------
	textControlsPane.add( "l_datum_poc",  l_datum_poc  );
	textControlsPane.add( "w_datum_poc",  w_datum_poc  );
	//-----------------------------------------------------
	textControlsPane.add( "l_datum_kraj", l_datum_kraj );
	textControlsPane.add( "w_datum_kraj", w_datum_kraj );
	//-----------------------------------------------------
	textControlsPane.add( "l_sender", l_sender );
	textControlsPane.add( "w_sender", w_sender );
	//----------------------------------------------------
	textControlsPane.add( "l_poruka", l_poruka );
	textControlsPane.add( "tekst_pane", tekst_pane );
	//----------------------------------------------------
	textControlsPane.add( "por", por );
	//----------------------------------------------------
	textControlsPane.add( "wok", wok );
	textControlsPane.add( "wcancel", wcancel );
	textControlsPane.add( "whelp", whelp );
	//------------------------------------------------------------------
	setContentPane(textControlsPane);

 }// end konstruktor
//////////////////////////////////////////////////////////////////////////////////////////////////////


// -------------- Action performed --------------------------------------------------------------------------------------------------------

public void actionPerformed(ActionEvent e) {}

//-----------------------------------------------------------------------------------------------------------------------------------------
private boolean clear_data()
{
    // Resets inputs to the constructor defaults, including the ten-day end date; the radio buttons
    // keep their selection and w_poduzece is left as is. It always returns true, and its callers
    // ignore the result.
    w_oj.setValue(new Integer(Integer.parseInt(p_trgovina)));
    w_kor_ime.setValue(new String(""));
    w_sender.setValue(p_operater);
    w_datum_poc.setDate(new Date());
    w_datum_kraj.setDate(new Date());
    w_poruka.setText("");
	try
	{
	    // Same ten-day computation as in the constructor; an exception leaves the end date at
	    // today.
	    String ddd   = Fun.FormatDate(w_datum_poc.getDate(),"dd.MM.yyyy");
    	String dday  = ddd.substring(0,2);
    	String dmonth  = ddd.substring(3,5);
    	String dyear  = ddd.substring(6);
		SimpleDateFormat f_datum     = new SimpleDateFormat( "yyyy-MM-dd" );
	    Calendar calendar = Calendar.getInstance();
	    calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
	    calendar.add(Calendar.DAY_OF_MONTH, 10);
        f_datum.format(calendar.getTime());
       	w_datum_kraj.setDate(calendar.getTime());
	}
	catch(Exception e1){}	
    w_poduzece.requestFocus();
	return true;
}
//---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
private boolean ctrl_all()
{
	 // Text that is empty after trim asks for confirmation: a false answer blocks the write;
	 // otherwise an error dialog is shown and checking goes on.
	 if (w_poruka.getText().trim().compareTo("") == 0  )
	 {
    	if (!Fun.DaNeDialog( null, "\u017dELITE POSLATI PRAZNU PORUKU !!!!" ))
	      {
	         return false;
	      }
         Fun.ErrDialog( null, "SPAMERRRRRR !!!!" );
	 }

	 // The sender check follows the same rule, so a blank sender with confirmation still lets the
	 // write proceed.
	 if (w_sender.getText().trim().compareTo("") == 0  )
	 { 
    	if (!Fun.DaNeDialog( null, "\u017dELITE POSLATI PORUKU BEZ SENDERA !!!!" ))
	      {
	         return false;
	      }
         Fun.ErrDialog( null, "VELIKI BRAT SVE ZNA !!!!" );
	 }

	return true;
} // end ctrl_all
//---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
private boolean ins_data()
{
	// Stays empty when thelp_ser returns no row.
	String  w_vlasnik = "";
	try 
	{ 
		// The statement has thirteen columns but twelve placeholders, because datum_unosa takes
		// current_date in the SQL; the binds below therefore use 10 and 11 for the dates and 12
		// for kor_send, one less than the column numbering beside the columns.
		PreparedStatement stmt = con.prepareStatement
		("insert into tkor_poruke (" +
                "   vlasnik        "+                   //1  - string
                ",   id_poruka      "+		    		//2  - int
                ",   global         "+             		//3  - int  
                ",   poduzece       "+             		//4  - int  
                ",   oj             "+             		//5  - int  
                ",   kor_ime        "+             		//6  - string
                ",   vazno          "+             		//7  - int  
                ",   sender         "+					//8  - string
                ",   poruka         "+					//9  - string
                ",   datum_unosa    "+					//10 - date
                ",   datum_poc      "+					//11 - date
                ",   datum_kraj     "+					//12 - date
                ",   kor_send           "+				//13 - string
                ") values  " +
                " ( ?,?,?,?,?,    ?,?,?,?,current_date,    ?,?,?      )"	    		
		
		);
        
		String sql_read="";
		// Only the first row's vlasnik is used.
		sql_read = " select vlasnik from thelp_ser ";  
        Statement stmt_read    = con.createStatement();
        ResultSet   rs         = stmt_read.executeQuery(sql_read);
        if (rs.next())
        {
            w_vlasnik = Fun.myGetString(rs,"vlasnik");
        }
        rs.close();
		stmt_read.close();
		
		stmt.setString( 1, w_vlasnik.trim());
    	// The id is computed here as max plus one rather than by the database, and it is 0 if that
    	// query fails.
    	stmt.setInt(    2, idPoruke_slijedeci());
    	stmt.setInt(    3, w_global); 
		// w_poduzece and w_oj text must parse as integers; a failure jumps to the outer catch and
		// returns false.
		stmt.setInt(    4, Integer.parseInt(w_poduzece.getText().trim()));
    	stmt.setInt(    5, Integer.parseInt(w_oj.getText().trim()));
    	stmt.setString( 6, w_kor_ime.getText().trim());
    	// nv_button1 gives 0, nv_button2 gives 1 and anything else gives 2.
    	if (nv_button1.isSelected())
    	{
    		w_vazno = 0;
    	}	
    	else if (nv_button2.isSelected())
    	{
    		w_vazno = 1;
    	}	
    	else
    	{
    		w_vazno = 2;
    	}
    	stmt.setInt(    7, w_vazno);
    	stmt.setString( 8, w_sender.getText());
		stmt.setString( 9, w_poruka.getText().trim());
	    try  
	        {
			    // Formats the start date as dd-MM-yyyy and reorders it to yyyy-MM-dd, the form
			    // java.sql.Date.valueOf accepts: characters 0-1 are the day, 3-4 the month and 6
			    // onward the year. Any failure prints the exception and returns false before
			    // anything is written.
			    String ddd   = Fun.FormatDate(w_datum_poc.getDate(),"dd-MM-yyyy");
		    	String dday  = ddd.substring(0,2);
		    	String dmonth   = ddd.substring(3,5);
		    	String dyear  = ddd.substring(6);
            	String novi_datPo  = dyear +"-"+  dmonth +"-"+ dday;
             	stmt.setDate(10, java.sql.Date.valueOf( novi_datPo ));
	        }
	        catch(Exception sqlf)
	        {
	            System.out.println(sqlf);
	            return false;
	        }        
	        try  
	        {
			    // Same conversion for the end date, bound as parameter 11.
			    String ddd   = Fun.FormatDate(w_datum_kraj.getDate(),"dd-MM-yyyy");
		    	String dday     = ddd.substring(0,2);
		    	String dmonth   = ddd.substring(3,5);
		    	String dyear    = ddd.substring(6);
            	String novi_datKr  = dyear +"-"+  dmonth +"-"+ dday;
             	stmt.setDate(11, java.sql.Date.valueOf( novi_datKr ));
	        }
	        catch(Exception sqlf)
	        {
	            System.out.println(sqlf);
	            return false;
	        }        
    	stmt.setString( 12, p_operater.trim());
	    // Logs the statement text through Fun.MyDebug before running it.
	    Fun.MyDebug("ins===="+stmt.toString());
		stmt.executeUpdate();
		// Green marks a successful write; the label stays green until the next text change.
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci dodani");
		stmt.close();
		// Resets the form after success so the next entry starts fresh; the status text survives
		// because clear_data does not touch it.
		clear_data();
		return true;
	 }
	 catch( Exception sqle )
	 { 
	 	// Any failure, whether from parsing, the lookups or the insert, returns false and leaves
	 	// the status line blank.
	 	sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	 	return false;
	 }
}
//---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
private boolean upd_data()
{  
	String  w_vlasnik   = "";
    String  novi_datPo = "";
    String  novi_datKr = "";
	try { 
		//------------------------------------------------------------------------------------------------------------
		if (pp_button1.isSelected())
		{
			w_global = 1;
			w_oj.setValue(0);
			w_kor_ime.setText("");
		}
		else if (pp_button2.isSelected())
		{
			w_kor_ime.setText("");
		}
		else
		{
			w_oj.setValue(0);
		}
		//------------------------------------------------------------------------------------------------------------
		if (nv_button1.isSelected())
    	{
    		w_vazno = 0;
    	}	
    	else if (nv_button2.isSelected())
    	{
    		w_vazno = 1;
    	}	
    	else
    	{
    		w_vazno = 2;
    	}
        try  
        {
		    // Same dd-MM-yyyy to yyyy-MM-dd reordering as in ins_data; the strings are held until
		    // they are bound below.
		    String ddd   = Fun.FormatDate(w_datum_poc.getDate(),"dd-MM-yyyy");
	    	String dday  = ddd.substring(0,2);
	    	String dmonth   = ddd.substring(3,5);
	    	String dyear  = ddd.substring(6);
        	novi_datPo  = dyear +"-"+  dmonth +"-"+ dday;
        }
        catch(Exception sqlf)
        {
            System.out.println(sqlf);
            return false;
        }        
        try  
        {
		    String ddd   = Fun.FormatDate(w_datum_kraj.getDate(),"dd-MM-yyyy");
	    	String dday  = ddd.substring(0,2);
	    	String dmonth   = ddd.substring(3,5);
	    	String dyear  = ddd.substring(6);
        	novi_datKr  = dyear +"-"+  dmonth +"-"+ dday;
        }
        catch(Exception sqlf)
        {
            System.out.println(sqlf);
            return false;
        }        
    	
		//----------------------------------------------------------------------------------------------------------------------
		String sqlstr = "update tkor_poruke set "+
        "global    = "+w_global+","+
		"  oj          = ?,"+
    	"  kor_ime     = ?,"+
    	"  vazno       = "+ w_vazno+","+
    	"  sender      = ?,"+
		"  poruka      = ?,"+
        "  datum_unosa = current_date"+","+
		"  datum_poc   = ?,"+
		"  datum_kraj  = ?,"+
    	"  kor_send    = ?"+
		" where id_poruka = "+ i_brojPoruke;
		        	
    	
		PreparedStatement stmt = con.prepareStatement(sqlstr);
		// w_oj text must parse as an integer, which holds after the scope step sets it to 0.
		stmt.setInt(    1, Integer.parseInt(w_oj.getText().trim()));
		stmt.setString( 2, w_kor_ime.getText().trim());
		stmt.setString( 3, w_sender.getText().trim());
		stmt.setString( 4, w_poruka.getText().trim());
		stmt.setDate(   5, java.sql.Date.valueOf( novi_datPo ));
		stmt.setDate(   6, java.sql.Date.valueOf( novi_datKr ));
		// kor_send records the operator who ran this update.
		stmt.setString( 7, p_operater);
		stmt.executeUpdate();
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci promijenjeni");
		stmt.close();
		return true;
	 }
	 catch( Exception sqle )
	 { 
	 	sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	 	return false;
	 }
}
//---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
private int idPoruke_slijedeci()
{
    // Returns max(id_poruka) + 1, so with ids up to 41 stored it returns 42; on an exception it
    // returns 0. If no row comes back, w_slijedeci keeps the value from the previous call.
    try
    {
        String    sql = " select max(id_poruka) as max from tkor_poruke";
        Statement stmt_read = con.createStatement();
        ResultSet rs  = stmt_read.executeQuery(sql);                    
        if (rs.next())
        {
        	w_slijedeci = Fun.myGetInt(rs,"max");
        }
        rs.close();
		stmt_read.close();
		return(w_slijedeci+1);
    }
    catch(Exception sqle)                                  
    { 
      sqle.printStackTrace();
      System.out.println(sqle.getMessage()); 
      return 0;
    }
}
//------------------------------------------------------------------------------------------------------------------------------------
private String  dajOperatera()
{
    try
    {
        // p_poduzece is concatenated into the SQL while the operator code is bound as the
        // parameter.
        String    sql = " select ime from tauthor "+
		" where poduzece = "+ p_poduzece+
        " and kor_ime = ?" ;
        PreparedStatement stmt = con.prepareStatement( sql );
        stmt.setString( 1, p_operater );
        ResultSet rs   = stmt.executeQuery();
        // With no matching row, ime_operatera keeps its earlier value.
        if (rs.next())
        {
            ime_operatera=Fun.myGetString(rs,"ime");
	    }
        rs.close();
		stmt.close();
    } 
	catch( SQLException e ) { e.printStackTrace(); ime_operatera = "";}
	return ime_operatera; 
}
//--------------------------------------------------------------------------------------------------------------------------
private void procitajPoruku()
{
   try
   {
      // Loads the row with id i_brojPoruke into the form; when no row matches, the defaults stay.
      String    sql = " select * from tkor_poruke "+
                       " where id_poruka = "+ i_brojPoruke   ;
      Statement stmt = con.createStatement();
      ResultSet rs   = stmt.executeQuery(sql);
      if (rs.next())
      {
		w_poduzece.setValue(Fun.myGetInt(rs,"poduzece"));
		// Scope is restored by precedence: global equal to 1 first, then a non-zero oj, otherwise
		// kor_ime.
		if (Fun.myGetInt(rs,"global") == 1)
		{
			pp_button1.setSelected(true);
		}
		else if (Fun.myGetInt(rs,"oj") != 0)
		{
			w_oj.setValue(Fun.myGetInt(rs,"oj"));
			pp_button2.setSelected(true);
			pp_button1.setSelected(false);
			w_oj.setEnabled(true);
			(Cpartner.getComponent( 0 )).setEnabled(true);
		}
		else
		{
			w_kor_ime.setValue(Fun.myGetString(rs,"kor_ime"));
			pp_button3.setSelected(true);
			pp_button1.setSelected(false);
			w_kor_ime.setEnabled(true);
			(Cautor.getComponent( 0 )).setEnabled(true);
		}
        // vazno 2 selects nv_button3, 1 selects nv_button2 and any other value nv_button1, the
        // inverse of the write mapping.
        if (Fun.myGetInt(rs,"vazno") == 2)
        {
        	nv_button3.setSelected(true);
        }
        else if (Fun.myGetInt(rs,"vazno") == 1)
        {
        	nv_button2.setSelected(true);
        }
        else
        {
        	nv_button1.setSelected(true);
        }
        w_sender.setValue(Fun.myGetString(rs,"sender"));
        w_poruka.setText( Fun.myGetString(rs,"poruka") );
        // Stored dates replace the ten-day default.
        w_datum_poc.setDate(Fun.myGetDate(rs,"datum_poc"));
        w_datum_kraj.setDate(Fun.myGetDate(rs,"datum_kraj"));
	}
    rs.close();
    stmt.close();
   }
   catch( SQLException e )
   {
      e.printStackTrace();
      System.out.println(e.getMessage());
   }
}
// -------------------------------------------------------------------------------------------------------------------------------  main
	public static void main(String[] args) throws ParseException
	{
	   // Expects at least eight arguments in this order; fewer throw
	   // ArrayIndexOutOfBoundsException before the window opens.
	   p_poduzece      = args[0];
	   p_nivo          = args[1];
	   p_skladiste     = args[2];
	   p_trgovina      = args[3];
	   p_godina        = args[4];
	   p_status        = args[5];
	   p_operater      = args[6];
	   w_brojPoruke    = args[7];
	   // -----------------  read ini file ------------------------
		try
		{
			// A failure to read the ini is only printed, and the option reads below still run.
			IniXml.IniXml();
		}catch (Exception ep) { ep.printStackTrace();}	
	   helpDirectory          = IniXml.opcije.get("helpDirectory","N/A");
	   databaseDirectory      = IniXml.opcije.get("databaseDirectory","N/A");
	   pdfDirectory           = IniXml.opcije.get("pdfDirectory","N/A");
	   acrobatpath            = IniXml.opcije.get("acrobatpath","N/A");
	   dbDriver               = IniXml.opcije.get("dbDriver","N/A");
	   dbUrl                  = IniXml.opcije.get("dbUrl","N/A");
	   dbUser                 = IniXml.opcije.get("dbUser","N/A");
	   dbPassword             = IniXml.opcije.get("dbPassword","N/A");
	   	   
       // ------------ Connect to database   ---------------------------------------------------------------------------------
        try
        {
          String  databaseDriverName  = dbDriver;
          // Loading the driver class named in the ini lets DriverManager find it; any failure to
          // connect is only printed and the frame is still built.
          Class.forName (databaseDriverName).newInstance();
		  con  = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
        catch( Exception sqle )
        {
		  sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        }
		// Built only after connecting, because the constructor queries con.
		JFrame frame = new Do10p01_1();
		frame.addWindowListener( new WindowAdapter()
			{ public void windowClosing(WindowEvent e)   
				{
				   try
				   {
					 // Closes the shared connection when the window is closed.
					 con.close();
				   } 
				   catch (Exception sqle )
				   {
				   	sqle.printStackTrace();
				    System.out.println(sqle.getMessage());
				   }
				} }
		);
		// pack sizes the frame to the 800 by 600 panel, then Fun.center runs before the frame is
		// shown.
		frame.pack();
		Fun.center( frame );
		frame.setVisible(true);
	}
} // end class Do10p01_1 extends MyJFrame implements .........
