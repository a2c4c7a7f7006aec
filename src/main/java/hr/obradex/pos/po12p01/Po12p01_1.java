/*
 * Swing window for managing which programs belong to a program group; the company is fixed at 9999
 * throughout. The user chooses a group code in w_nivo or the combo next to it. ctrl_all checks
 * that the group exists in tprg_grupa, loads it and locks the field. The left table lists every
 * program in k_tprg. The right table lists the group's programs, read from tprg_stavka joined to
 * k_tprg. The arrow button adds the selected left rows to the group and the delete button removes
 * the selected right rows, each in one commit-or-rollback block followed by refresh1. All methods
 * share con, which each one re-fetches from IniXml, w_nivo as the group key, and wbrojac, which
 * sizes both tables.
 */
package hr.obradex.pos.po12p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tprg_grupa_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Implements ActionListener, but every button gets its own anonymous listener; the class-level
 * actionPerformed below is empty.
 */
public class Po12p01_1 extends MyJFrame implements ActionListener {
	 /**
	  * Integer format with grouping switched off, so a value such as 1234 prints without a
	  * separator; it is set up in the constructor.
	  */
	 private NumberFormat cijeli_brojevi;
	 /**
	  * Base name of the help PDF that the help button opens from helpDirectory.
	  */
	 public String w_prghelp="Po12p01_1";
	 public   String helpDirectory="";
	 public   String databaseDirectory="";
	 public   String sNameOfPdf="";
	 public   String acrobatpath="";
	 public   String pdfDirectory="";
	 public   String  dbDriver = "";
	 public   String  dbUrl = "";
	 public   String  dbUser = "";
	 public   String  dbPassword = "";
	 /**
	  * Reassigned from IniXml.getConnection() at the start of nearly every method. A transaction
	  * spans those calls only if getConnection returns the same connection each time.
	  */
	 public Connection con;
	 
	 /**
	  * The seven launch arguments, taken from args[0] to args[6] in the constructor and forwarded
	  * as the first slots of the parameter array for the print and copy windows.
	  */
	 public  String   p_poduzece  =    "0";
	 public  String   p_nivo      =    "0";
	 public  String   p_skladiste =    "0";
	 public  String   p_trgovina  =    "0";
	 public  String   p_godina    =    "0";
	 public  String   p_status    =    "0";
	 public  String   p_operater  =    ""; 
	 public  int p_shema          =    0;
	 public  int w_stavka         =    0;

      public    int    wmjezad        =    0;
	  public    int    w_konto8        =    0;
  	  public    String w_konto_naziv       =    "";
 
         /**
          * Status line shared by all actions: dark green for information, red for validation
          * errors.
          */
         JLabel      poruka;
         JLabel      linija;
         JLabel      linija1;
	 public String    werrmsg        =    "";


	 /**
	  * w_poduzece is display-only and shows 9999, matching the company hard-coded in every SQL
	  * statement. w_nivo holds the group code that every query binds as nivo.
	  */
	 public JFormattedTextField      w_poduzece;
	 public JFormattedTextField      w_nivo;       

	 public JFrame               frame;
	 /**
	  * Group combo built around w_nivo. Its first child component is disabled by ctrl_all once a
	  * group is accepted and re-enabled by Clear.
	  */
	 public Tprg_grupa_Combo         Cprg;
         /**
          * Reference to this frame, handed to the copy window so it gets the calling frame.
          */
         Po12p01_1       f1;
    private JTable jt;
    private JTable jt1;
	  /**
	   * Row count of both tables, from a count of k_tprg rows. It stays 999 only if the count
	   * query returns no row. refresh1 blanks the right table up to this index.
	   */
	  public       int        wbrojac=999;
	  public       int        w_broj_stavke=0;
	  public       int        i_ozv=0;
	  public       int        insert_brojobr=0;
	  public       int        w_ispravak=0;
      /**
       * Final but assigned later in the constructor. The double-click listener on the left table
       * calls wok.doClick(), so the arrow button's handler serves both.
       */
      final  JButton            wok; 
      String[] titles = {"Prg","Opis"};
      String[] titles1 = {"Prg","Opis"};

      /**
       * args must hold at least seven entries (indices 0 to 6), or the assignments below throw
       * ArrayIndexOutOfBoundsException before any window is built.
       */
      public Po12p01_1(String[] args) throws ParseException
   {
      super.setTitle(Fun.Convert("Održavanje grupa programa"));

      p_poduzece=args[0];
      p_nivo=args[1];
      p_skladiste=args[2];
      p_trgovina=args[3];
      p_godina=args[4];
      p_status=args[5];
      p_operater=args[6];
       f1 = this;

  	// Loads the configuration. A failure is only printed, and the option reads below then fall
  	// back to "N/A".
  	try { IniXml.IniXml(); }
        catch (Exception ep){ ep.printStackTrace(); }


        helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        // The connection must exist before getFileStats and getFileStats1 run further down, since
        // both tables are filled while the constructor builds them.
        con=IniXml.getConnection();

   setSize(800, 600);
     Fun.center(this);

		// Whole-number formats: "###0" for the company and "#0" for the group, so w_nivo shows
		// e.g. 7 rather than 7.0.
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

      DecimalFormat f_poduzece  = new DecimalFormat("###0");
      DecimalFormat f_nivo      = new DecimalFormat("#0");

       w_poduzece     =     new JFormattedTextField(f_poduzece);
       w_nivo         =     new JFormattedTextField(f_nivo);
		
        w_poduzece.setValue(new Integer(9999));
        w_nivo.setValue(new Integer(0));

       	// The combo is created with w_nivo, so it works on the same field that ctrl_all and every
       	// query read.
       	Cprg = new Tprg_grupa_Combo(w_nivo, 15,p_poduzece);

      	JLabel l_poduzece   = new JLabel(Fun.Convert("Poduzeće"));
      	JLabel l_nivo       = new JLabel(Fun.Convert("Šifra grupe "));
      	JLabel l_lab1       = new JLabel(Fun.Convert("S V I     P R O G R A M I "));
      	JLabel l_lab2       = new JLabel(Fun.Convert("P R O G R A M I   U   G R U P I"));


      	l_poduzece.setLabelFor(w_poduzece);
      	l_nivo.setLabelFor(w_nivo);

      	w_poduzece.setToolTipText(Fun.Convert("Poduzeće"));
      	w_nivo.setToolTipText(Fun.Convert("Šifra grupe programa na kojoj radimo"));

      	w_poduzece.setValue(new Integer(9999));
        w_nivo.setValue(new Integer(0));
      	// Only the group field can be edited; ctrl_all later makes it read-only too, until Clear
      	// is pressed.
      	w_poduzece.setEditable(false);
      	w_poduzece.setColumns(2);   
        w_nivo.setColumns(2);

// A two-space text keeps the label's height when it has no message.
poruka = new JLabel("  "); 
poruka.setHorizontalAlignment(JLabel.CENTER);
poruka.setForeground(Color.green.darker());

linija  = new  JLabel("_______________________________________________________________________________________________________"); 
linija .setHorizontalAlignment(JLabel.CENTER);
linija .setForeground(Color.black.darker());

linija1  = new  JLabel("_______________________________________________________________________________________________________"); 
linija1 .setHorizontalAlignment(JLabel.CENTER);
linija1 .setForeground(Color.black.darker());


      // Must run before jt is built, because the returned array becomes the table data. Its length
      // sets the row count, and only the two titled columns are shown.
      Object[][] stats = getFileStats();
                         // Cells are never editable; the first attempt validates the chosen group and loads its programs
                         jt = new JTable(stats, titles) { 
                              public boolean isCellEditable(int rowIndex, int mColIndex) 
                              {
      if ( w_nivo.isEditable () )  {  
                                            if(ctrl_all())
                                           {
                                            refresh1 ();
                                            poruka.setText (" ");
                                           }
                                           else
                                           {
				            w_nivo.requestFocus () ;  
                                           }
                                           } 
                                         return false;
                              } 
                            } ;

		  		// A double click on the left table presses the arrow button, adding the currently
		  		// selected programs to the group.
		  		jt.addMouseListener(new MouseAdapter(){
		  		public void mouseClicked(MouseEvent e){
                                       if ( e.getClickCount() > 1 && true) {
				 	wok.doClick();
					}
					}});

                      // Horizontal auto-resize is off, so the preferred widths set below (120 and
                      // 300 pixels) are used as given and the scroll pane scrolls sideways if
                      // needed.
                      jt.setAutoResizeMode (JTable. AUTO_RESIZE_OFF);
                      jt.setSelectionBackground (new Color(221,255,242));
                      jt.setColumnSelectionAllowed(false);

                     Font pomfont = new Font("Dialog", Font.BOLD, 15);   

             	     jt.getTableHeader().setFont(pomfont);

                     MultiLineHeaderRenderer h_renderer =  new MultiLineHeaderRenderer();

//                    Set the renderer
                     Enumeration enum2 = jt.getColumnModel().getColumns();
                       while (enum2.hasMoreElements())  ((TableColumn)enum2.nextElement()).setHeaderRenderer(h_renderer);

              	     // Column 0 is the program code and column 1 the description, in the order of
              	     // titles.
              	     jt.getColumnModel().getColumn(0).setPreferredWidth(120);
              	     jt.getColumnModel().getColumn(1).setPreferredWidth(300);


			     // Cell renderers for alignment; a column without one set here uses the table
			     // default.
			     DefaultTableCellRenderer   right = new DefaultTableCellRenderer();
             		     right.setHorizontalAlignment(JLabel.RIGHT);

			     DefaultTableCellRenderer   left = new DefaultTableCellRenderer();
             		     right.setHorizontalAlignment(JLabel.LEFT);

			     DefaultTableCellRenderer   centar = new DefaultTableCellRenderer();
             		     centar.setHorizontalAlignment(JLabel.CENTER);

              TableColumn c0 = jt.getColumnModel().getColumn(0);
              		c0.setCellRenderer(right);
              TableColumn c1 = jt.getColumnModel().getColumn(1);
              		c1.setCellRenderer(left);

              	   JScrollPane jsp = new JScrollPane(jt);



        // Allocated from the same k_tprg count as the left table, so the right table has as many
        // rows as the full program list. refresh1 relies on this when it writes rows 0 to
        // wbrojac-1. At construction w_nivo still holds 0, so the query reads group 0.
        Object[][] stats1 = getFileStats1();
                         // Behaves like the left table: never editable, and any edit attempt while
                         // the group field is still editable triggers validation and a reload.
                         jt1 = new JTable(stats1, titles1) { 
                              public boolean isCellEditable(int rowIndex, int mColIndex) 
                              {
      if ( w_nivo.isEditable () )  {  
                                            if(ctrl_all())
                                           {
                                            refresh1 ();
                                            poruka.setText (" ");
                                           }
                                           else
                                           {
				            w_nivo.requestFocus () ;  
                                           }
                                           } 
                                         return false;
                              } 
                            } ;

                      jt1.setAutoResizeMode (JTable. AUTO_RESIZE_OFF);
                      jt1.setSelectionBackground (new Color(221,255,242));
                      jt1.setColumnSelectionAllowed(false);

                     Font pomfont1 = new Font("Dialog", Font.BOLD, 15);   

             	     jt1.getTableHeader().setFont(pomfont1);

                     MultiLineHeaderRenderer h_renderer1 =  new MultiLineHeaderRenderer();

//                    Set the renderer
                     Enumeration enum1 = jt1.getColumnModel().getColumns();
                       while (enum1.hasMoreElements())  ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer1);

              	     jt1.getColumnModel().getColumn(0).setPreferredWidth(120);
              	     jt1.getColumnModel().getColumn(1).setPreferredWidth(300);


			     DefaultTableCellRenderer   right1 = new DefaultTableCellRenderer();
             		     right.setHorizontalAlignment(JLabel.RIGHT);

			     DefaultTableCellRenderer   left1 = new DefaultTableCellRenderer();
             		     right.setHorizontalAlignment(JLabel.LEFT);

              TableColumn c0_1 = jt1.getColumnModel().getColumn(0);
              		c0_1.setCellRenderer(right1);
              TableColumn c1_1 = jt1.getColumnModel().getColumn(1);
              		c1_1.setCellRenderer(left1);

             	     JScrollPane jsp1 = new JScrollPane(jt1);

             	   
        
		// Leaving the combo validates the group at once; an unknown or zero code sends focus back
		// to w_nivo.
		Cprg.addFocusListener(new FocusAdapter()
                   { public void focusLost(FocusEvent e)
                           {
                                if ( ! ctrl_all() ) w_nivo.requestFocus(); 
                           }
                 });      

        JPanel textControlsPane = new JPanel();

        // Arrow button that moves programs from the left table into the group.
        wok  = new JButton("==>");
        JButton  wispravak    = new JButton("Ispravak");
        JButton  wbrisanje    = new JButton("Brisanje");
        JButton  wstampa      = new JButton("Štampa");
        JButton  wcancel      = new JButton(Fun.Convert("Clear"));
        JButton  whelp        = new JButton(Fun.Convert("Pomo}"));
        JButton  wtest        = new JButton(Fun.Convert("Test"));
        JButton  wkopiraj     = new JButton(Fun.Convert("Kopiraj iz"));

	// Alt plus the given letter presses each button from the keyboard.
	wok.setMnemonic(KeyEvent.VK_O);
	wispravak.setMnemonic(KeyEvent.VK_I);
	wbrisanje.setMnemonic(KeyEvent.VK_B);
        wstampa.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_C);
	whelp.setMnemonic(KeyEvent.VK_H);
	wtest.setMnemonic(KeyEvent.VK_T);
        wkopiraj.setMnemonic(KeyEvent.VK_K);


	 // Adds the selected left-table programs to the group. It validates first, then runs all
	 // inserts as one transaction so that a failure on any row rolls back the rows already
	 // inserted.
	 wok .addActionListener( new ActionListener(){
	   public void actionPerformed(ActionEvent e){

         poruka.setText(" ");

                   if (true ) {
                                 if(ctrl_all()) {
                                     poruka.setText(" ");
      try
      { 
         // Auto-commit is turned off on this connection. ins_data and its helpers fetch con again,
         // and their statements join this transaction only if they receive the same connection.
         con=IniXml.getConnection();
		       con.setAutoCommit(false);
                       // A false result becomes an exception, so the catch block below rolls back
                       // and shows the message in an error dialog.
                       if(!ins_data()) throw new Exception (" Greska kod dodavanja  !!");
		       // After the commit, refresh1 reloads the right table so the new rows appear and
		       // both selections are cleared.
		       con.commit();
                       refresh1();
           }
      catch (Exception sqle)
      {
           try {
		      // Rollback errors are swallowed by the inner catch, so an error dialog appears only
		      // if the rollback succeeded.
		      con.rollback();
		      con.setAutoCommit(true);
           System.out.println("rollback");
           Fun.ErrDialog(null,  sqle.getLocalizedMessage());
           } 
           catch (Exception ep){ 
                                 }
           System.out.println("-------izlazima");
      }
      // Runs on both the success and the failure path, so the connection always leaves this
      // handler with auto-commit back on.
      try {con.setAutoCommit(true); } catch (Exception ep){}
                                 }
              }
        }
     });

	 // Only clears the status line.
	 wispravak .addActionListener( new ActionListener(){
	   public void actionPerformed(ActionEvent e){
         poruka.setText(" ");
          }
     });


	 // Removes the selected right-table programs from the group after validation and a yes/no
	 // confirmation. The deletes run as one transaction, mirroring the arrow button.
	 wbrisanje .addActionListener( new ActionListener(){
	   public void actionPerformed(ActionEvent e){
              poruka.setText(" ");

    try {
if (ctrl_all()) {
           // If the user answers no, nothing is deleted and no message is shown.
           if ( Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati selektirane stavke   !!! ")))    {

              try
              {
		 // Same connection rule as the insert path: brisi_stavku's statements are in this
		 // transaction only if getConnection returns this connection.
		 con.setAutoCommit(false);
                 if(!brisi_stavku()) throw new Exception (" Greska kod brisanje  !!");
		 con.commit();
                 refresh1();
                }
          catch (Exception sqle)
          {
            try {
               con.rollback();
               con.setAutoCommit(true);
               System.out.println("rollback");
               Fun.ErrDialog(null,  sqle.getLocalizedMessage());
            } 
            catch (Exception ep){  }
            System.out.println("-------izlazima");
          }
          try {con.setAutoCommit(true);}catch (Exception ep){}


                         }
                      }
      } catch (Exception ep){ ep.printStackTrace(); }
          }
     });


	 // Opens the print window with a 13-slot parameter array. Slots 0 to 5 carry the launch
	 // arguments and the rest start empty.
	 wstampa .addActionListener( new ActionListener(){
	   public void actionPerformed(ActionEvent event){
                 String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
                 par[0]=p_poduzece;
                 par[1]=p_nivo;
                 par[2]=p_skladiste;
                 par[3]=p_trgovina;
		 par[4]=p_godina;
		 par[5]=p_status;
                 // Slot 6 is overwritten below with the operator, so the print window receives the
                 // operator there and the group code in slot 7.
                 par[6]="Po12p01_5";

      try
      { 
                 par[6]=p_operater;
		 // Taken from the text as displayed, so the print window gets the group code as a string,
		 // e.g. "7".
		 par[7]=w_nivo.getText();

                // An exception from the print window is only printed; the status line is then left
                // unchanged.
                Po12p01_5 myprg = new Po12p01_5();
                myprg.main(par);
                poruka.setForeground  (Color.green.darker());
                poruka.setText ( Fun.Convert(" "));
      }
      catch (Exception ep){ ep.printStackTrace(); }
          }
     }
       );


	 // Opens the copy window for the current group and passes f1 so it has this frame. Group 0 is
	 // refused with a red message.
	 wkopiraj  .addActionListener( new ActionListener(){
	   public void actionPerformed(ActionEvent event){
                 String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
                 par[0]=p_poduzece;
                 par[1]=p_nivo;
                 par[2]=p_skladiste;
                 par[3]=p_trgovina;
		 par[4]=p_godina;
		 par[5]=p_status;
                 par[6]="Po12p01_1";
                   par[7]=w_nivo.getText();
      try
      { 
		 par[6]=p_operater;
		 par[7]=w_nivo.getText();
          // w_nivo is formatted "#0", so its text parses as an integer. A non-numeric text would
          // throw NumberFormatException, which the catch below only prints.
          if( Integer.parseInt(w_nivo.getText())  !=  0  )
          {
                // Creates a copy window instance with the parameters and this frame, then calls
                // the class's static main with the same arguments.
                new Po12p01_2(par,f1);
                Po12p01_2.main(par,f1);
          }
          else
          {
                poruka.setForeground  (Color.red);
                poruka.setText ( Fun.Convert("Izaberi Šifru grupe programa na kojoj radimo !"));
                Fun.MyDebug(Fun.Convert("Šifra grupe programa na kojoj radimo !"));
          }
      }

      catch (Exception ep){ ep.printStackTrace(); }
          }
     }
       );


        
         // Unlocks group selection: the field and the combo become editable again. The right table
         // is reloaded for whatever code the field holds.
         wcancel.addActionListener(
       	 new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            w_nivo.setEditable(true);
            w_nivo.requestFocus();
            // Re-enables the combo's first child component, reversing the disable done in
            // ctrl_all.
            Cprg.getComponent(0).setEnabled (true);  
            refresh1();
                          }
           }
       	 );

         // Opens the help PDF through Fun.run. A failure to start it is only printed.
         whelp   .addActionListener( new ActionListener(){
         public void actionPerformed(ActionEvent event){

                // The path is helpDirectory + "/Po12p01_1.pdf". If the configuration failed to
                // load, helpDirectory is "N/A" and the path becomes "N/A/Po12p01_1.pdf".
                String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
               try
               {
                 Fun.run(ppp);
               }
               catch (Exception e) {e.printStackTrace();}

          }
             }
            );





// Wraps the status label in a 590x20 panel so the form layout can place it by name as "por".
JPanel por=new JPanel();
       por.setLayout(new GridLayout());
       por.add(poruka);
       por.setPreferredSize(new Dimension(590,20));

       // XmFormLayout rules, each attaching an edge of a named component to another component or
       // the form with a pixel offset. The names must match the keys passed to
       // textControlsPane.add below. Both tables are 350 pixels wide, with the left one pinned to
       // the form's left edge and the right one to its right edge. Their bottoms stop 10 pixels
       // above the status line.
       String constraints[] = {
				"l_nivo.top=form.top+15",
				"l_nivo.left=linija.left",
				
				"w_nivo.top=l_nivo.top",
				"w_nivo.left=l_nivo.right+20",
				
				"Cprg.top=l_nivo.top",
				"Cprg.left=w_nivo.right+20",
				"Cprg.right=Cprg.left+200",

				"linija.top=l_nivo.bottom+10",
				"linija.hcenter=form.hcenter",

				"l_lab1.top=linija.bottom+10",
				"l_lab1.left=jsp.left+100",

				"l_lab2.top=linija.bottom+10",
				"l_lab2.left=jsp1.left+100",

				"jsp.top=linija.bottom+30",
				"jsp.left=form.left",
				"jsp.right=jsp.left+350",
				"jsp.bottom=por.top-10",

				"jsp1.top=linija.bottom+30",
				"jsp1.left=form.right-350",
				"jsp1.right=form.right",
				"jsp1.bottom=por.top-10",

				"wok.top=jsp.top+200",
				"wok.left=jsp.right+20",

				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",

				"wbrisanje.bottom=form.bottom-8",
				"wbrisanje.left=form.left+250",

				"wstampa.bottom=form.bottom-8",
				"wstampa.left=wbrisanje.right+4",

				"wcancel.bottom=form.bottom-8",
				"wcancel.left=wstampa.right+4",

				"whelp.bottom=wcancel.bottom",
				"whelp.left=wcancel.right+4",

				"wkopiraj.bottom=wcancel.bottom",
				"wkopiraj.left=whelp.right+4",

			};



		// Debug output of the layout is turned off.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
      	textControlsPane.setLayout(mfm);
      	textControlsPane.setPreferredSize(new Dimension(  300  , 300));
       	// The first argument is the name used in the constraint strings. A component added under a
       	// name the constraints do not use gets no placement rules.
       	textControlsPane.add("l_nivo",  l_nivo);
       	textControlsPane.add("w_nivo",  w_nivo);
		textControlsPane.add("Cprg",  Cprg);

		textControlsPane.add("linija",  linija);

        	textControlsPane.add("l_lab1",  l_lab1);

        	textControlsPane.add("l_lab2",  l_lab2);

        	textControlsPane.add("jsp",  jsp);

        	textControlsPane.add("jsp1",  jsp1);

        	textControlsPane.add("por",  por);

        	textControlsPane.add("wcancel",  wcancel);
        	textControlsPane.add("whelp",   whelp);
        	textControlsPane.add("wok",   wok);
        	textControlsPane.add("wstampa",   wstampa);
        	textControlsPane.add("wbrisanje",   wbrisanje);
        	textControlsPane.add("wkopiraj",   wkopiraj);

      // The constraint panel becomes the whole content of the frame; the frame size itself was set
      // earlier to 800x600.
      setContentPane(textControlsPane);


  }
  
   /**
    * Intentionally does nothing; button clicks go to the anonymous listeners registered in the
    * constructor.
    */
   public void actionPerformed(ActionEvent e) {}
   
   /* *********************************CTRL_ALL****************************************** */
   
  private boolean ctrl_all()
  {  

      // Validates the group and, on the first success, loads it. Group 0 is rejected at once
      // without a query. Otherwise the code must exist in tprg_grupa for company 9999. When it
      // does and the field is still editable, refresh1 loads that group's programs, then the field
      // and combo are locked. Later calls therefore only re-check existence and return true
      // without reloading. For example, code 7 present returns true and locks, code 8 absent
      // returns false with "register the group first" in red.
      if ( Integer.parseInt(w_nivo.getText().trim())  == 0   )
      {  
               w_nivo.requestFocus();
               poruka.setForeground(Color.red) ;
               poruka.setText(Fun.Convert("Unos grupe programa je obavezan !!!! ")); 
               return false;
      }

   try  {
         // The trimmed field text is bound as an int, so " 7" and "7" query the same group.
         con=IniXml.getConnection(); 
    String sql  =  "select * from tprg_grupa where  "   + 
                              "       poduzece = 9999"   +
                              " and  nivo     = ?";
                              
   PreparedStatement stmt_read = con.prepareStatement(sql);
   stmt_read.setInt(1, Integer.parseInt(w_nivo.getText().trim()));
   ResultSet rs = stmt_read.executeQuery();
		
   if (rs.next()== true ) 
   {
                              // The reload happens only while the field is still editable, i.e. on
                              // the transition from choosing a group to working on it; it must run
                              // before the field is locked on the next line.
                              if ( w_nivo.isEditable () )  refresh1();
                              w_nivo.setEditable(false);
                              Cprg.getComponent(0).setEnabled (false);  
                              stmt_read.close();
                              rs .close();
                            return true;
   }
   else 
   {
            w_nivo.requestFocus();
            poruka.setForeground(Color.red) ;
            poruka.setText(Fun.Convert("Prvo prijavi grupe programa !!!! ")); 
            stmt_read.close();
            rs .close();
            return false;
   }
                                   
   }
   catch (Exception sqle){sqle.printStackTrace();
                        System.out.println(sqle.getMessage()); } 
                        return false; 
		 
        }
        
   /* **********************************ins_data***************************************** */  
   
   private boolean ins_data()
   {  
   // Walks the selected left-table rows in order and hands each program code and description to
   // ins_data1. It stops at the first failure with false, which the arrow button's handler turns
   // into a rollback.
   try
      {

         int[] p_selektirani = jt.getSelectedRows();
         int i = 0;
         int i_end = p_selektirani.length ;

         // With nothing selected the method succeeds without touching the database, so the caller
         // still commits (with nothing to commit) and refreshes.
         if ( i_end  == 0 ) return true; 

         for ( i = 0;   i < i_end ;  i++ )
         {

            int  yk = p_selektirani[i];
                // Reads the cells through the view, so yk is a view row index as returned by
                // getSelectedRows.
                if ( !ins_data1(jt.getValueAt(yk, 0).toString() , jt.getValueAt(yk, 1).toString() ) ) return false;

         }
         return true;
      }
	 
   catch (Exception sqle){sqle.printStackTrace();
                        System.out.println(sqle.getMessage()); } 
                        return false; 
         }


   /**
    * Inserts one program into the current group unless it is already there. The lookup compares
    * trimmed codes, so selecting a program already in the group is skipped rather than duplicated.
    * The opis argument is only passed through to ins_sat.
    */
   private boolean ins_data1(String prg, String opis ){
                       
  System.out.println("dodajem polja u tabeli-"+w_broj_stavke);
                       
         // Reset to 0 on every call; the value printed on the line above is the one left by the
         // previous call.
         w_broj_stavke=0;
       try 
      {
      con=IniXml.getConnection(); 
      
      String sql = "select * from tprg_stavka where "  
               + "        poduzece  =  9999  "
               + " and   nivo      =   ?"  
               + "  AND   trim(prg) = ?";       
                     
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_nivo.getText().trim()));
      stmt_read.setString(2, prg.trim());
      ResultSet rs = stmt_read.executeQuery();
		
      // No matching row means the program is not yet in the group, so it is inserted; if a row
      // exists, the method returns true without inserting.
      if (rs.next()== false )  {
        if( ins_sat(prg, opis  )   ==  false   ) return false; 
         }

               stmt_read.close();
               return true;
    }
   catch (Exception sqle){sqle.printStackTrace();
                        System.out.println(sqle.getMessage()); } 
                        return false;
                        
   };
   
   /**
    * Inserts the row (9999, group, trimmed program code) into tprg_stavka. It returns true on
    * success and false on any SQL error after printing it; opis is not stored.
    */
   private boolean ins_sat(String  prg, String opis )
   {
 
                     
      try 
     {
           con=IniXml.getConnection(); 
           String  query = "insert into tprg_stavka ( poduzece , nivo     , prg       ) values (?,?,?)";
           PreparedStatement stmt = con.prepareStatement(query);
         
	   stmt.setInt(1   ,  9999   );
           stmt.setInt(2   ,  Integer.parseInt(w_nivo.getText().trim())     );
           stmt.setString(3,  prg.trim()   );

           stmt.executeUpdate();
		  
           stmt.close();
           return true;
                                                        }
   catch (Exception sqle){sqle.printStackTrace();
                        System.out.println(sqle.getMessage()); } 
                        return false;
  }
   
   
   
   

   /* **********************************brisi_stavku***************************************** */  
   
   private boolean brisi_stavku()
   {  
   // Walks the selected rows of the right table and deletes each program from the group through
   // del_data1. It stops with false at the first failure, and an empty selection returns true with
   // no deletes.
   try
      {

         int[] p_selektirani = jt1.getSelectedRows();
         int i = 0;
         int i_end = p_selektirani.length ;

         if ( i_end  == 0 ) return true; 

         for ( i = 0;   i < i_end ;  i++ )
         {

            int  yk = p_selektirani[i];
                // A right-table row emptied by refresh1 yields an empty code, which deletes
                // nothing because no stored program matches an empty trimmed code.
                if ( !del_data1(jt1.getValueAt(yk, 0).toString() , jt1.getValueAt(yk, 1).toString() ) ) return false;
         }
         return true;
      }
	 
  catch (Exception sqle){sqle.printStackTrace();
                        System.out.println(sqle.getMessage()); } 
                        return false; 
         }



   /**
    * Deletes the group's row for the trimmed program code and reports "Podaci brisani" in green.
    * Deleting a code that is not in the group affects no rows and still returns true.
    */
   private boolean del_data1(String prg, String opis ){
      try 
     {
           con=IniXml.getConnection(); 
           PreparedStatement stmt = con.prepareStatement(
                    "delete from tprg_stavka "
               + "   where             "
               + "        poduzece  =  9999  "
               + " and   nivo      =   ?"  
               + "  AND   trim(prg) = ?"
                     );
           stmt.setInt(1, Integer.parseInt(w_nivo.getText().trim()));
           stmt.setString(2, prg.trim());
           stmt.executeUpdate();
		  
           stmt.close();
           poruka.setForeground(Color.green.darker());
           poruka.setText    ("Podaci brisani");	
           // Resets the edit marker to 0 after every delete.
           w_ispravak=0;
           return true;
                                                        }
   catch (Exception sqle){sqle.printStackTrace();
                        System.out.println(sqle.getMessage()); } 
                        return false;
                        
   };




   /* ********************************getFileStats****************************************** */
   
   private Object[][] getFileStats() {  
      
      // Builds the left table's data in two steps. It first counts the k_tprg rows for company
      // 9999 into wbrojac, then fills that many rows with program code and description ordered by
      // code. For example, a count of 120 gives a 120x8 array with columns 0 and 1 filled in rows
      // 0 to 119. If a query fails, the exception is printed and the array is returned as far as
      // it was filled, or null if the failure came before allocation.
      Object[][] results = null;
      try 
      {
        
      con=IniXml.getConnection(); 
      String sql      = "select count(*) from k_tprg where       poduzece = 9999" ; 
      
      System.out.println(sql);
      Statement stmt_read = con.createStatement();
      
      ResultSet rs = stmt_read.executeQuery(sql );
		
      if (rs.next()== true)
      {
           wbrojac = rs.getInt(1);
      }
    
      stmt_read.close();
      rs .close();
      
      // Eight columns are allocated but the table only shows the two named in titles.
      results = new Object[wbrojac][8];
      int i = 0;

      con=IniXml.getConnection(); 

      String sql1     =    " select  prg , opis_programa"
                      +    "   from k_tprg where       poduzece = 9999" 
                      +    " order by prg ";



      Statement stmt_read1 = con.createStatement();
      
      ResultSet rs1 = stmt_read1.executeQuery(sql1 );
      i = 0;
                     
      while (rs1.next()== true  )
      {

       results[i][0]  = rs1.getString("prg" ) ;
       results[i][1]  = rs1.getString( "opis_programa") ;

       i ++;
      }
    
      stmt_read.close();
      rs .close();
      return results;
        
      }

      
      catch (Exception sqle){sqle.printStackTrace();
                        System.out.println(sqle.getMessage()); } 
      
      return results;
      
   }
   
   /**
    * Builds the right table's initial data. It is sized by the same k_tprg count as the left
    * table, so refresh1 can later write up to wbrojac rows into it. It then reads the programs
    * stored in tprg_stavka for the group currently in w_nivo. Any exception is printed and the
    * partly filled array, or null, is returned.
    */
   private Object[][] getFileStats1() {  
      
      Object[][] results = null;
      try 
      {
        
      con=IniXml.getConnection(); 
      String sql      = "select count(*) from k_tprg where       poduzece = 9999" ; 
      
      System.out.println(sql);
      Statement stmt_read = con.createStatement();
      
      ResultSet rs = stmt_read.executeQuery(sql );
		
      if (rs.next()== true)
      {
           wbrojac = rs.getInt(1);
      }
    
      stmt_read.close();
      rs .close();
      
      results = new Object[wbrojac][8];
      int i = 0;

      con=IniXml.getConnection(); 

      String sql1     =    " select  prg  from tprg_stavka " 
              +    " where       poduzece = 9999 " 
              +    "   and nivo = ?"
              +    " order by prg ";



      PreparedStatement stmt_read1 = con.prepareStatement(sql1);
      stmt_read1.setInt(1, Integer.parseInt(w_nivo.getText().trim()));
      
      ResultSet rs1 = stmt_read1.executeQuery();
      i = 0;
                     
      while (rs1.next()== true  )
      {

       results[i][0]  = rs1.getString("prg" ) ;
       results[i][1]  = " "+rs1.getString( "opis_programa") ;

       i ++;
      }
    
      stmt_read.close();
      rs .close();
      return results;
        
      }

      
      catch (Exception sqle){sqle.printStackTrace();
                        System.out.println(sqle.getMessage()); } 
      
      return results;
      
   }
   
   /**
    * Reloads the right table for the current group. It joins tprg_stavka with k_tprg to get each
    * program's description, writes the rows from the top, then blanks every remaining row up to
    * wbrojac so no rows from an earlier group remain. For example, with wbrojac 120 and a group
    * holding 3 programs, rows 0 to 2 are filled and rows 3 to 119 are set to empty strings. It
    * clears both selections, so a following add or delete must start from a fresh selection.
    * Errors are only printed, and the method returns true in every case.
    */
   public boolean refresh1 ()
   {

   try 
     {

      con=IniXml.getConnection(); 

      String sql1     =    " select        t1.prg, t2.opis_programa"
                      +    "  from tprg_stavka t1, k_tprg t2 "
                      +    "  where       t1.poduzece = 9999 " 
                      +    "  and t1.nivo    = ?"
                      +    "  and t2.poduzece = 9999"
                      +    "  and t2.prg      =  t1.prg "
                      +    " order by prg ";



      PreparedStatement stmt_read1 = con.prepareStatement(sql1);
      stmt_read1.setInt(1, Integer.parseInt(w_nivo.getText().trim()));
      
      ResultSet rs1 = stmt_read1.executeQuery();
      int i = 0;
                     
      while (rs1.next()== true  )
      {

       jt1.setValueAt   (rs1.getString("prg" ) , i, 0);
       jt1.setValueAt   (rs1.getString("opis_programa") , i, 1);

       i ++;
      }
      
      stmt_read1.close();
      rs1 .close();
      
       
       // Starts from the index after the last written row, so only the leftover rows are blanked.
       for ( ; i < wbrojac ; i++  )
       {
        jt1.setValueAt   ("" , i, 0);
        jt1.setValueAt   ("" , i, 1);
       }

       jt.clearSelection();
       jt1.clearSelection();
         
      }


      catch (Exception sqle){sqle.printStackTrace();
                        System.out.println(sqle.getMessage()); } 
      
    
    return true;
   }
         
       /**
        * Renderer that shows numeric cells right-aligned through a DecimalFormat. A null value
        * shows as empty text; any other value is cast to Double, so it must be a Double.
        */
       class DecimalRenderer extends DefaultTableCellRenderer{
        	 DecimalFormat formatter;
	         DecimalRenderer(String pattern) {
                            this(new DecimalFormat(pattern));
                                                 }
                        
	         DecimalRenderer(DecimalFormat formatter) {
                          this.formatter = formatter;
                          setHorizontalAlignment(JLabel.RIGHT);
                                                    }
                        
	        public void setValue(Object value) {
                         setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
                                                  }
                        
                                                    }
      
       	/**
       	 * Builds a new frame from args and shows it; the frame shown is the new instance, not the
       	 * object this is called on. The added window listener does nothing on closing.
       	 */
       	public void main_1(String[] args) throws ParseException
        {
       	 frame = new Po12p01_1(args);

       	  frame.addWindowListener(new WindowAdapter() {
          	public void windowClosing(WindowEvent e) { }
         });
          frame.setVisible(true);
        }
      
        /**
         * Entry point: args must carry the seven launch parameters. It creates one instance, and
         * main_1 then builds and shows another.
         */
        public static void main(String[] args) throws ParseException {
           System.out.println("Eto mainnnnnnnn");
        	Po12p01_1 m = new Po12p01_1(args);
	          m.main_1(args);
	}
   
   
   }
